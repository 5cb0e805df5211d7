/*
 * Binds each WorkJobBean to a works_item row in a list that can load further pages. It builds a
 * goods summary line, maps the status and source flags to text through MapUtils lookups, and
 * chooses the time label, settlement text and icon by job type. Checkbox visibility and state come
 * from the bean's isCanCheck and isCheck flags. The isCanCheck step runs last, so it decides
 * whether the status text shows.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.common.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import lib.common.util.DateUtils;
import lib.common.util.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * desc : 运单列表适配器
 */
public class WorkJobAdapter extends BaseQuickAdapter<WorkJobBean,
        BaseViewHolder> implements LoadMoreModule {

    public WorkJobAdapter() {
        super(R.layout.works_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, WorkJobBean workJobBean) {
        // 商品名称
        String mGoodestypeStr = StringUtils.isNotEmpty(workJobBean.goodestype) ? "/" + workJobBean.goodestype : "";
        // Collects goods name, type, count with unit, and weight into one line.
        StringBuilder mGoodsTextMsg = new StringBuilder();
        // Gives e.g. 钢材/卷材  10件 before the weight; the slash appears only when goodestype is set,
        // and the weight keeps its fraction, so 20.9 tons shows as 20.9吨.
        mGoodsTextMsg.append(workJobBean.goodsname)
                .append(mGoodestypeStr)
                .append("  ")
                .append(StringUtils.toStringOrDefault(workJobBean.goodscount, ""))
                .append(StringUtils.orDefault(workJobBean.goodsunit, ""))
                .append("  ").append(MapUtils.formatDouble(workJobBean.goodsweight)).append("吨");
        // A null customerPrice shows 待定. Otherwise the price is followed by 元, so 350 shows as
        // 350元. The status text comes from the jobStatus mapping.
        baseViewHolder
                .setText(R.id.txt_mainjob_code, "运单号：" + StringUtils.toText(workJobBean.billno))
                .setText(R.id.txt_price, workJobBean.customerPrice == null ? "待定" : workJobBean.customerPrice + "元")
                .setText(R.id.txt_place_container, StringUtils.toText(workJobBean.containerplace))
                .setText(R.id.txt_place_delivery, StringUtils.toText(workJobBean.deliveryplace))
                .setText(R.id.txt_goods_detail, mGoodsTextMsg.toString())
                .setText(R.id.txt_status, MapUtils.getTextByValue(StringUtils.toText(workJobBean.status), "jobStatus"));

        // A nonzero flag shows its label from the jobGenGoodsSourceFlag mapping. A zero flag makes
        // the view invisible, which keeps its space in the layout.
        if (workJobBean.genGoodsSourceFlag != 0) {
            baseViewHolder.setVisible(R.id.txt_is_publish, true)
                    .setText(R.id.txt_is_publish, MapUtils.getTextByValue(workJobBean.genGoodsSourceFlag + "","jobGenGoodsSourceFlag"));
        } else {
            baseViewHolder.setVisible(R.id.txt_is_publish, false);
        }


        // 已完成，不显示状态
        String mStatus = MapUtils.getTextByValue(StringUtils.toText(workJobBean.status), "jobStatus");
        // equals is called on the lookup result, so the lookup must return a non-null string here.
        // A completed job removes the status text and makes the dispatch icon and label invisible.
        if (mStatus.equals("已完成")){
            baseViewHolder.setGone(R.id.txt_status, true)
                    .setVisible(R.id.img_diaodu, false)
                    .setVisible(R.id.txt_diaodu, false);
        } else {
            baseViewHolder.setVisible(R.id.img_diaodu, true)
                    .setVisible(R.id.txt_diaodu, true);
        }

        String mTimeTips = "要求装货时间：";
        // Job type 9 uses containertime as the loading time, with seconds shown, and takes its
        // settlement text from the settleAccording mapping. Type 2 uses deliverytime as the
        // unloading time and signed-receipt settlement. Any other type shows deliverytime under
        // the loading-time label, with packing-list settlement. A time of 0 keeps the bare label.
        if (workJobBean.jobtype == 9) {
            if (workJobBean.containertime != 0L) {
                mTimeTips = "要求装货时间：" + DateUtils.format(workJobBean.containertime, "yyyy-MM-dd HH:mm:ss");
            }
            baseViewHolder.setText(R.id.txt_duihuakuang, StringUtils.orDefault(MapUtils.getTextByValue(StringUtils.numberToText(workJobBean.settleAccording), "settleAccording"), ""))
                    .setImageResource(R.id.img_job_type, R.mipmap.icon_sanhuo);
        }
        else if (workJobBean.jobtype == 2) {
            if (workJobBean.deliverytime != 0L) {
                mTimeTips = "要求卸货时间：" + DateUtils.format(workJobBean.deliverytime.longValue(), "yyyy-MM-dd HH:mm");
            } else {
                mTimeTips = "要求卸货时间：";
            }
            baseViewHolder.setText(R.id.txt_duihuakuang, "按签收单结算").setImageResource(R.id.img_job_type, R.mipmap.icon_jika);
        } else {
            if (workJobBean.deliverytime != 0L) {
                mTimeTips = "要求装货时间：" + DateUtils.format(workJobBean.deliverytime, "yyyy-MM-dd HH:mm");
            }
            baseViewHolder.setText(R.id.txt_duihuakuang, "按装箱单结算").setImageResource(R.id.img_job_type, R.mipmap.icon_jika);
        }
        baseViewHolder.setText(R.id.txt_time, mTimeTips);
        // 可勾选时隐藏状态、显示复选框
        baseViewHolder.setGone(R.id.txt_status, workJobBean.isCanCheck);
        baseViewHolder.setGone(R.id.tv_select_checkbox, !workJobBean.isCanCheck);

        AppCompatCheckBox mCheckBox = (AppCompatCheckBox)baseViewHolder.getView(R.id.tv_select_checkbox);
        // The check state is set from the bean on every bind, so a recycled row never keeps the
        // previous item's tick.
        mCheckBox.setChecked(workJobBean.isCheck);
    }
}
