package com.velbera.truckmarket.ui.activity.boss;

import android.view.View;

import c.b.p0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.ui.activity.JobListSearchActivity;
import com.velbera.truckmarket.ui.model.SettleListBean;

import m.d.a.e_2;

/**
 * Opens the job list for a settlement row when its detail button is tapped.
 */
public class DetailClickListener implements OnItemChildClickListener {

    public final SettleCheckListActivity activity;

    public DetailClickListener(SettleCheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onItemChildClick(@p0 @e_2 BaseQuickAdapter<?, ?> adapter, @p0 @e_2 View view, int position) {
        SettleListBean detailsBean = (SettleListBean) adapter.N0(position);
        // Any other child view of the row is ignored here.
        if (view.getId() == R.id.btn_detail) {
            JobListSearchActivity.start(activity.getContext(), detailsBean.id);
        }
    }
}
