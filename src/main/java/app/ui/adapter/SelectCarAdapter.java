package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;
import app.common.MapUtils;
import f.d.a.b.a.r;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import g.b.g.p0;

/**
 * desc   : 搜索车辆列表item
 */

public class SelectCarAdapter extends r<CarDataBean, BaseViewHolder> implements k_2 {

    public SelectCarAdapter() {
        super(R.layout.select_car_item);
    }

    @m.d.a.e_2
    @Override
    public h_2 d(@m.d.a.e_2 r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, CarDataBean item) {
        AppCompatCheckBox aCheckBox = holder.getView(R.id.tv_select_checkbox);
        // The checkbox is set from item.isCheck on every bind, so a recycled row never keeps
        // another car's selection.
        aCheckBox.setChecked(item.isCheck);

        // A tonnage of zero shows as an empty value after the label, not as "0". The car type is
        // looked up in the "registCarType" table only when category passes the check.
        holder.setText(R.id.tv_car_select, p0.j(item.platenum))
                .setText(R.id.tv_car_type, "车辆类型: " + (p0.j0(item.category) ? MapUtils.getTextByValue(item.category, "registCarType") : ""))
                .setText(R.id.tv_car_vehicletonnage, "核定载质量：" + (item.vehicletonnage != 0 ? item.vehicletonnage : ""));
    }

}
