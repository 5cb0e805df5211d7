package com.velbera.truckmarket.ui.activity;

import android.view.View;

import c.b.p0;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import f.d.a.b.a.r;
import f.d.a.b.a.z.d_2;
import app.aop.SingleClick;

import m.d.a.e_2;

/**
 * Child-click handler for the trailer list; it holds the activity only for its context.
 */
public class ItemChildClickListener implements d_2 {
    public final MyTrailerListActivity activity;

    public ItemChildClickListener(MyTrailerListActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void a(@p0 @e_2 r<?, ?> adapter, @p0 @e_2 View view, int position) {
        TrailerDataBean item = (TrailerDataBean) adapter.N0(position);
        // btn_one gives 2; any other registered child, here btn_two, gives 4.
        item.intentType = view.getId() == R.id.btn_one ? 2 : 4;
        TrailerRegisterActivity.start(activity.getContext(), item);
    }
}
