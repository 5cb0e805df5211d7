/*
 * Binds truck order rows from TruckOrderBean, using the order itself plus the first job in
 * jobList. It shows the order code, the summed freight, goods details, and dictionary texts for
 * the work type, contract signing way and status. It also shows a required time whose label and
 * source depend on the first job's jobtype. When jobList is null or empty, convert sets nothing on
 * the row; drag and load-more support come from the library modules.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import app.common.MapUtils;
import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

/**
 * 类描述：货车订单列表适配器
 */
public class TruckOrderAdapter extends BaseQuickAdapter<TruckOrderBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    public TruckOrderAdapter() {
        super(R.layout.my_works_item2);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NonNull BaseViewHolder holder, TruckOrderBean item) {
        // Sum of carriage over every job, not just the first one.
        double totalAmount = 0;
        JobListBean jobListBean;
        if (item.jobList != null && item.jobList.size() > 0) {
            // Goods, time and order-type fields are taken only from the first job.
            jobListBean = item.jobList.get(0);
            String work_type = MapUtils.getTextByValue("" + item.worktype, "workType");//任务类型
            String conttact_type = MapUtils.getTextByValue("" + item.contractSignWay, "contractSignWay");//合同类型
            int jobtype = jobListBean.jobtype;

            for (JobListBean job : item.jobList) {
                // For example, carriages of 1200 and 800 give 2000, shown through
                // MapUtils.formatDouble followed by "元"; a total of 0 or less shows "待定".
                totalAmount += job.carriage;//计算运费总和
            }
            // tv_goods_type is removed from the layout when it is blank, and the goods count and
            // unit are joined with no separator, so 10 and 箱 give "10箱".
            holder.setText(R.id.txt_mainjob_code, "订单编号：" + StringUtils.orEmpty(item.mainjobcode))
                    .setText(R.id.txt_price, totalAmount > 0 ? MapUtils.formatDouble(totalAmount) + "元" : "待定")
                    .setText(R.id.tv_goods_name, StringUtils.orDash(jobListBean.goodsname))
                    .setText(R.id.tv_goods_type, StringUtils.orDash(jobListBean.goodstype))
                    .setGone(R.id.tv_goods_type, StringUtils.isBlank(jobListBean.goodstype))
                    .setText(R.id.tv_goods_count, StringUtils.toStringOrDefault(jobListBean.goodscount, "") + StringUtils.valueOrDefault(jobListBean.goodsunit, ""))
                    .setText(R.id.tv_goods_weight, MapUtils.formatDouble(jobListBean.goodsweight) + "吨")
                    .setText(R.id.tv_work_type, "任务类型：" + work_type)
                    .setText(R.id.tv_work_contract, "合同类型：" + conttact_type)
                    .setText(R.id.txt_status, MapUtils.getTextByValue(StringUtils.asText(item.status), "mainJobStatus"));
            // Completed orders, "已完成" in the mainJobStatus dictionary, hide the status text and
            // make btn_one invisible; every other status shows both.
            if (MapUtils.getTextByValue(StringUtils.asText(item.status), "mainJobStatus").equals("已完成")) {
                holder.setGone(R.id.txt_status, true).setVisible(R.id.btn_one, false);
            } else {
                holder.setGone(R.id.txt_status, false).setVisible(R.id.btn_one, true);
            }
            String time = "要求装货时间："; //要求时间
            // jobtype 9 is labelled a bulk order and takes its time from containertime; a
            // containertime of 0 leaves only the label.
            if (jobtype == 9) {
                time = "要求装货时间：";
                if (jobListBean.containertime!=0){
                     time += DateUtils.format(jobListBean.containertime, "yyyy-MM-dd HH:mm");
                }
                holder.setText(R.id.tv_job_type, "散货订单");
            } else {
                long beginTime = jobListBean.deliverytime;
                // Other job types take their time from deliverytime. jobtype 2 is labelled as
                // unloading time and every other type as loading time, and a deliverytime of 0
                // leaves just the label.
                if (jobtype== 2) {
                    time = beginTime != 0 ? "要求卸货时间：" + DateUtils.format(jobListBean.deliverytime, "yyyy-MM-dd HH:mm") : "要求卸货时间：";
                } else {
                    time = beginTime != 0 ? "要求装货时间：" + DateUtils.format(jobListBean.deliverytime, "yyyy-MM-dd HH:mm") : time;
                }

                holder.setText(R.id.tv_job_type, "集卡订单");
            }
            holder.setText(R.id.txt_time, time);
        }
    }


    @NonNull
    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        // Plain library drag behaviour bound to this adapter.
        return new BaseDraggableModule(adapter);
    }
}
