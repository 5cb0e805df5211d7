/*
 * Binds truck order items to the my_works_item list row and supports paging by load-more. For each
 * order, convert reads the first job for goods, places, settlement text and icon. It sums carriage
 * across every job for the price. It shows a multi-waybill tag when there are two or more jobs.
 * Type, contract and status codes become labels through MyUtils.getTypeName lookups keyed by
 * category names.
 */
package com.velbera.truckmarket.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class WorksAdapter extends BaseQuickAdapter<TruckOrderBean, BaseViewHolder> implements LoadMoreModule {
    public WorksAdapter() {
        super(R.layout.my_works_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TruckOrderBean item) {
        // An order with a null or empty job list returns before any view is set, so a recycled
        // holder keeps the text of its previous binding.
        if (item.jobList == null || item.jobList.size() <= 0) {
            return;
        }
        JobListBean jobListBean = item.jobList.get(0);
        StringBuilder addr = new StringBuilder();
        String workType = MyUtils.getTypeName(item.worktype + "", "workType");
        String contractType = MyUtils.getTypeName(item.contractSignWay + "", "contractSignWay");
        String time = "要求装货时间：";

        // The price adds up carriage from all jobs. For example, 1200 and 800 give 2000, which is
        // formatted by doubleTrans with the yuan suffix. A sum of zero or below shows the pending
        // text instead.
        double totalCarriage = 0.0;
        for (JobListBean jobList : item.jobList) {
            totalCarriage += jobList.carriage;
        }
        // The slash is added only when goodstype is non-empty, so the goods name is never followed
        // by a bare slash.
        String goodsType = StringUtils.isNotEmpty(jobListBean.goodstype) ? "/" + jobListBean.goodstype : "";
        addr.append(jobListBean.goodsname)
                .append(goodsType)
                .append("  ")
                .append(StringUtils.getString(jobListBean.goodscount, ""))
                .append(StringUtils.getString(jobListBean.goodsunit, ""))
                .append("  ")
                .append(MyUtils.doubleTrans(jobListBean.goodsweight))
                .append("吨");


        helper.setText(R.id.txt_mainjob_code, "单号：" + StringUtils.getString(item.mainjobcode))
                .setText(R.id.txt_price, totalCarriage > 0 ? MyUtils.doubleTrans(totalCarriage) + "元" : "待定")
                .setText(R.id.txt_place_container, StringUtils.getString(jobListBean.containerplace))
                .setText(R.id.txt_place_delivery, StringUtils.getString(jobListBean.deliveryplace))
                .setText(R.id.txt_goods_detail, addr.toString())
                .setText(R.id.tv_work_type, workType)
                .setText(R.id.tv_work_contract, contractType)
                .setText(R.id.txt_status, MyUtils.getTypeName(StringUtils.getString(item.status), "mainJobStatus"));

        // The status label is looked up a second time and compared with the completed label. That
        // case hides the status view with setGone and makes both diaodu views invisible, while any
        // other status shows all three.
        if (MyUtils.getTypeName(StringUtils.getString(item.status), "mainJobStatus").equals("已完成")) {
            helper.setGone(R.id.txt_status, true)
                    .setVisible(R.id.img_diaodu, false)
                    .setVisible(R.id.txt_diaodu, false);
        } else {
            helper.setGone(R.id.txt_status, false)
                    .setVisible(R.id.img_diaodu, true)
                    .setVisible(R.id.txt_diaodu, true);
        }

        // The job type of the first job picks the time prefix, the settlement text and the icon.
        // For jobtype 9, the containertime is appended when nonzero, and the settlement text comes
        // from the settleAccording lookup.
        if (jobListBean.jobtype == 9) {
            if (jobListBean.containertime != 0) {
                time += DateUtils.formatTime(jobListBean.containertime, "yyyy-MM-dd HH:mm");
            }
            helper.setText(R.id.txt_duihuakuang, StringUtils.getString(MyUtils.getTypeName(StringUtils.getString(jobListBean.settleAccording), "settleAccording"), "")).setImageResource(R.id.img_job_type, R.mipmap.icon_sanhuo);
        } else if (jobListBean.jobtype == 2) {
            // jobtype 2 replaces the prefix with the unloading one and appends deliverytime only
            // when it is nonzero. Other types keep the initial prefix and append deliverytime.
            if (jobListBean.deliverytime == 0) {
                time = "要求卸货时间：";
            } else {
                time = "要求卸货时间：" + DateUtils.formatTime(jobListBean.deliverytime, "yyyy-MM-dd HH:mm");
            }
            helper.setText(R.id.txt_duihuakuang, "按签收单结算").setImageResource(R.id.img_job_type, R.mipmap.icon_jika);
        } else {
            if (jobListBean.deliverytime != 0) {
                time += DateUtils.formatTime(jobListBean.deliverytime, "yyyy-MM-dd HH:mm");
            }
            helper.setText(R.id.txt_duihuakuang, "按装箱单结算").setImageResource(R.id.img_job_type, R.mipmap.icon_jika);
        }


        helper.setText(R.id.txt_time, time);

        // The tag is hidden for a single job rather than left with stale text.
        if (item.jobList.size() >= 2) {
            helper.setText(R.id.txt_job_num, "多运单").setVisible(R.id.txt_job_num, true);
        } else {
            helper.setVisible(R.id.txt_job_num, false);
        }

    }

    /**
     * The load-more library calls this to attach a BaseLoadMoreModule to this adapter, which is
     * how LoadMoreModule paging is enabled.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
