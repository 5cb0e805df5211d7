/*
 * Binds job entries into the checkable rows of bill_select_item for a paged list. convert runs for
 * each bound row. It fills the bill number, freight, container and delivery places, a composed
 * goods summary and a status label looked up in the jobStatus dictionary. It also sets a job-type
 * icon, the formatted creation time and the checkbox state. The load-more hook returns a
 * BaseLoadMoreModule so the list can page.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.JobListBean;

import app.common.MapUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;
import org.jetbrains.annotations.NotNull;

public class BillSelectAdapter extends BaseQuickAdapter<JobListBean, BaseViewHolder> implements LoadMoreModule {
    public BillSelectAdapter() {
        super(R.layout.bill_select_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, JobListBean item) {
        // The summary is the name, then a "/type" part only when goodstype has text, then count
        // plus unit, then the formatted weight with the 吨 suffix. Parts are separated by two
        // spaces. For example, name A, type B, count 5 and unit 件 give "A/B  5件  <weight>吨".
        StringBuilder goodsName = new StringBuilder();
        goodsName.append(item.goodsname).append(StringUtils.isNotEmpty(item.goodstype) ? "/" + item.goodstype : "").append("  ").append(StringUtils.getString(item.goodscount, ""))
                .append(StringUtils.getString(item.goodsunit, "")).append("  ").append(MapUtils.formatDouble(item.goodsweight)).append("吨");

        holder.setText(R.id.tv_bill_no, "运单号：" + StringUtils.checkValue(item.billno))
                .setText(R.id.txt_price, item.carriage + "")
                .setText(R.id.txt_place_container, StringUtils.checkValue(item.containerplace))
                .setText(R.id.txt_place_delivery, StringUtils.checkValue(item.deliveryplace))
                .setText(R.id.txt_goods_detail, goodsName.toString())
                .setText(R.id.txt_status, MapUtils.getTextByValue(StringUtils.getString(item.status), "jobStatus"));
        String time = "创建时间：" + DateUtils.formatTime(item.createdate, "yyyy-MM-dd HH:mm:ss");
        // Only jobtype 9 gets icon_sanhuo; every other value, 0 included, gets icon_jika.
        if (item.jobtype == 9) {
            holder.setImageResource(R.id.img_job_type, R.mipmap.icon_sanhuo);
        } else {
            holder.setImageResource(R.id.img_job_type, R.mipmap.icon_jika);
        }
        // The checkbox is set from item.isCheck on every bind, so a reused row shows the tick of
        // the item it now holds.
        holder.setText(R.id.txt_time, time);
        ((AppCompatCheckBox) holder.getView(R.id.rb_check)).setChecked(item.isCheck);
    }
}
