package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.JobListBean;

import app.common.MapUtils;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import f.d.a.b.a.r;
import g.b.g.p0;
import g.b.g.x;
import m.d.a.e_2;

public class BillSelectAdapter extends r<JobListBean, BaseViewHolder> implements k_2 {
    public BillSelectAdapter() {
        super(R.layout.bill_select_item);
    }

    @e_2
    @Override
    public h_2 d(@e_2 r<?, ?> adapter) {
        return new h_2(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@e_2 BaseViewHolder holder, JobListBean item) {
        // Builds "name/type  count unit  weight吨". The "/type" part is added only when goodstype
        // passes p0.j0. The two-space gaps stay even when the count and unit pieces are empty.
        StringBuilder goodsName = new StringBuilder();
        goodsName.append(item.goodsname).append(p0.j0(item.goodstype) ? "/" + item.goodstype : "").append("  ").append(p0.U(item.goodscount, ""))
                .append(p0.W(item.goodsunit, "")).append("  ").append(MapUtils.formatDouble(item.goodsweight)).append("吨");

        holder.setText(R.id.tv_bill_no, "运单号：" + p0.j(item.billno))
                .setText(R.id.txt_price, item.carriage + "")
                .setText(R.id.txt_place_container, p0.j(item.containerplace))
                .setText(R.id.txt_place_delivery, p0.j(item.deliveryplace))
                .setText(R.id.txt_goods_detail, goodsName.toString())
                .setText(R.id.txt_status, MapUtils.getTextByValue(p0.T(item.status), "jobStatus"));
        String time = "创建时间：" + x.e(item.createdate, "yyyy-MM-dd HH:mm:ss");
        // Job type 9 gets the sanhuo icon. Every other value, unknown ones included, gets the jika
        // icon.
        if (item.jobtype == 9) {
            holder.setImageResource(R.id.img_job_type, R.mipmap.icon_sanhuo);
        } else {
            holder.setImageResource(R.id.img_job_type, R.mipmap.icon_jika);
        }
        // The checkbox below is set from item.isCheck on every bind, so a recycled row never keeps
        // another job's tick.
        holder.setText(R.id.txt_time, time);
        ((AppCompatCheckBox) holder.getView(R.id.rb_check)).setChecked(item.isCheck);
    }
}
