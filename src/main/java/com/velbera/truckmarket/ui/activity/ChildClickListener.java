package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.view.View;

import c.b.p0;

import f.d.a.b.a.r;
import f.d.a.b.a.z.d_2;

import fleet.shared.base.aop.PermissionRequired;
import fleet.shared.base.aop.SingleClick;

/**
 * Click handler for child views in the truck order list. It only keeps the activity it was built
 * with.
 */
public class ChildClickListener implements d_2 {
    public final CommonListRefreshActivity activity;

    public ChildClickListener(CommonListRefreshActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @PermissionRequired(Manifest.permission.CALL_PHONE)
    @Override
    public void a(@p0 @m.d.a.e_2 r<?, ?> adapter, @p0 @m.d.a.e_2 View view, int position) {
        // Only the click throttling and permission request of the annotations run here.
    }

}
