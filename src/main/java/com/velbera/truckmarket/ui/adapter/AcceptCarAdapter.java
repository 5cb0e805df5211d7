/*
 * Binds each SelectCarListBean to an accept_car_item row in a pageable list, choosing the label,
 * text colour and radio-button icon from the car's status. The status branch also marks status-4
 * items as checkable on the model itself. The later selection branch reads that flag together with
 * isCheck to set the row highlight and the checked state. The radio button is never interactive,
 * so what it shows always follows the model at bind time.
 */
package com.velbera.truckmarket.ui.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.SelectCarListBean;

import dev.utils.common.StringUtils;

public class AcceptCarAdapter extends BaseQuickAdapter<SelectCarListBean, BaseViewHolder> implements LoadMoreModule {
    public AcceptCarAdapter() {
        super(R.layout.accept_car_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull SelectCarListBean item) {
        // Each bind first resets the recycled radio button and label to their defaults, because
        // the status branches below override only some of them.
        RadioButton rbCarSelect = helper.getView(R.id.rb_car_select);
        rbCarSelect.setVisibility(View.VISIBLE);
        rbCarSelect.setFocusable(false);
        rbCarSelect.setEnabled(false);
        rbCarSelect.setText("");
        rbCarSelect.setButtonDrawable(R.drawable.sel_rbtn_cirle);
        TextView tvCarSelect = helper.getView(R.id.tv_car_select);
        tvCarSelect.setTextColor(0xFF3C3C3C);
        tvCarSelect.setBackgroundResource(R.color.transparent);
        if (item.status == 4) {//可以接
            tvCarSelect.setText(item.plateNum);
            // Only status 4 sets isCanCheck; status 3 and the other statuses leave whatever value
            // the model already holds.
            item.isCanCheck = true;
        } else if (item.status == 3) {//显示当前司机
            tvCarSelect.setText(item.plateNum + "[" + StringUtils.getString(item.curDriverName, "未知司机") + "]");
            tvCarSelect.setTextColor(getContext().getResources().getColor(R.color.blue_207ae1));
            rbCarSelect.setButtonDrawable(R.mipmap.qstd_icon_jie);
        } else {//不可接
            tvCarSelect.setText(item.plateNum + "[不可接]");
            rbCarSelect.setButtonDrawable(R.drawable.icon_forbid);
        }
        // Checkable rows follow isCheck: isCheck true gives a blue_d9eefd background and a checked
        // button. All other rows stay white and unchecked.
        if (item.isCanCheck) {
            helper.setBackgroundColor(R.id.ll_car_select, getContext().getResources().getColor(item.isCheck ? R.color.blue_d9eefd : R.color.white));
            rbCarSelect.setChecked(item.isCheck);
        } else {
            helper.setBackgroundColor(R.id.ll_car_select, getContext().getResources().getColor(R.color.white));
            rbCarSelect.setChecked(false);
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
