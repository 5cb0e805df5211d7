package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.DriverItemBean;
import f.d.a.b.a.r;
import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import g.b.g.p0;

/**
 * desc   : 搜索司机列表item
 */

public class SelectDriverAdapter extends r<DriverItemBean, BaseViewHolder> implements k_2 {

    public SelectDriverAdapter() {
        super(R.layout.select_driver_item);
    }

    @m.d.a.e_2
    @Override
    public h_2 d(@m.d.a.e_2 r<?, ?> baseQuickAdapter) {
        return new h_2(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@m.d.a.e_2 BaseViewHolder holder, DriverItemBean item) {
        AppCompatCheckBox aCheckBox = holder.getView(R.id.tv_select_checkbox);
        // The checkbox is reset from item.isCheck on every bind, so recycled rows show the right
        // selection.
        aCheckBox.setChecked(item.isCheck);

        // The plate is wrapped in brackets, e.g. P shows as "[ P ]", but only when platenum passes
        // the check. Otherwise the field is blank.
        holder.setText(R.id.tv_driver_select, p0.j(item.driverName))
                .setText(R.id.tv_plate, p0.j0(item.platenum) ? "[ " + item.platenum + " ]" : "")
                .setText(R.id.tv_driver_car_type,"准驾车型：" + p0.j(item.drivingtype));
    }

}
