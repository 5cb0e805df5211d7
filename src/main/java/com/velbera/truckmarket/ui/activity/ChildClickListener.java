/*
 * Receives clicks on child views inside list items and keeps a reference to the list activity that
 * created it. Its handler carries the single-click and CALL_PHONE permission annotations, so any
 * effect of a click comes from those annotations and not from the method body.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

public class ChildClickListener implements OnItemChildClickListener {
    public final CommonListRefreshActivity activity;

    public ChildClickListener(CommonListRefreshActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Permissions(Manifest.permission.CALL_PHONE)
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the click throttling and permission request of the annotations run here.
    }

}
