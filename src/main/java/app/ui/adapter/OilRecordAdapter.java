package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.OilBean;

import app.common.MapUtils;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import f.d.a.b.a.r;
import g.b.g.p0;
import g.b.g.x;

/**
 * @Description: 加油记录适配器
 */
public class OilRecordAdapter extends r<OilBean, BaseViewHolder> implements k_2 {
    public OilRecordAdapter() {
        super(R.layout.oil_record_item);
    }

    @Override
    public @m.d.a.e_2 h_2 d(@m.d.a.e_2 r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, OilBean oilBean) {
        AppCompatTextView tvType = holder.getView(R.id.tv_oil_type);
        // gastype is turned into a string key for the gasType lookup.
        tvType.setText(p0.k(MapUtils.getTextByValue(oilBean.gastype + "", "gasType"), ""));
        holder
                .setText(R.id.tv_create_time, "加油时间：" + p0.j(x.e(oilBean.addDate.longValue(), "yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.tv_oil_amount, "￥ " + p0.k("暂无", oilBean.totalPrice))
                .setText(R.id.tv_oil_add_num, p0.k("暂无", oilBean.gaslitre) + "L")
                .setText(R.id.tv_oil_unit_price, "￥ " + p0.k("暂无", oilBean.price) + "/L")
                .setText(R.id.tv_oil_station, "加油站：" + p0.k("暂无", oilBean.gasstation))
                .setText(R.id.tv_oil_mileage, "加油时里程数：" + p0.k("暂无", oilBean.distance) + " 公里")
                .setText(R.id.tv_driver_name, p0.k("暂无", oilBean.driverName))
                .setText(R.id.tv_plate_number, p0.k("暂无", oilBean.platenumber));
    }
}
