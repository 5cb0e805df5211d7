/*
 * Runs when the user confirms the call dialog: it builds an ACTION_CALL intent for the row's
 * dispatcher number and starts it from the owning fragment. A SecurityException or
 * ActivityNotFoundException from starting the intent ends in a toast instead of a crash.
 */
package com.velbera.truckmarket.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

class CallConfirmListener implements OnConfirmListener {
    final TruckOrderBean bean;
    final CallDispatchClickListener listener;

    CallConfirmListener(CallDispatchClickListener listener, TruckOrderBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // 拨打电话
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // This listener is only created after the number passed a non-empty check in
            // onItemChildClickBody, so the URI carries the dispatcher's number.
            Uri data = Uri.parse("tel:" + bean.mobile);
            intent.setData(data);
            listener.fragment.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        }
    }
}
