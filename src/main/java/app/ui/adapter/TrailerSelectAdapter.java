package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import f.d.a.b.a.b0.h_2;
import f.d.a.b.a.b0.k_2;
import f.d.a.b.a.r;
import g.b.g.p0;
import m.d.a.e_2;

public class TrailerSelectAdapter extends r<TrailerDataBean, BaseViewHolder> implements k_2 {
    public TrailerSelectAdapter() {
        super(R.layout.trailer_select_item);
    }

    @e_2
    @Override
    public h_2 d(@e_2 r<?, ?> adapter) {
        return new h_2(adapter);
    }

    /**
     * The checkbox is set from data.isCheck on every bind, so a recycled row never keeps another
     * trailer's tick.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void m0(@e_2 BaseViewHolder holder, TrailerDataBean data) {
        ((AppCompatCheckBox) holder.getView(R.id.tv_select_checkbox)).setChecked(data.isCheck);
        holder.setText(R.id.tv_trailer_select, p0.j(data.platenum));
    }
}
