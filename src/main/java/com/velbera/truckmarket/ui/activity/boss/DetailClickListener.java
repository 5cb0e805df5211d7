/*
 * Handles taps on child views inside a settlement row of the list in SettleCheckListActivity,
 * opening JobListSearchActivity with the id of the tapped row.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.ui.activity.JobListSearchActivity;
import com.velbera.truckmarket.ui.model.SettleListBean;

import org.jetbrains.annotations.NotNull;

public class DetailClickListener implements OnItemChildClickListener {

    public final SettleCheckListActivity activity;

    public DetailClickListener(SettleCheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        // The row is looked up by its adapter position. Only taps on btn_detail do anything, which
        // is also the only child view id the activity registers.
        SettleListBean detailsBean = (SettleListBean) adapter.getItem(position);
        if (view.getId() == R.id.btn_detail) {
            JobListSearchActivity.start(activity.getContext(), detailsBean.id);
        }
    }
}
