package com.velbera.truckmarket.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

/**
 * Runs when the user confirms the dial popup. It places the call straight to bean.mobile.
 */
class CallConfirmListener implements OnConfirmListener {
    final ChildClickListener listener;
    final TruckOrderBean bean;

    CallConfirmListener(ChildClickListener listener, TruckOrderBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // ACTION_CALL needs the CALL_PHONE permission. Without it startActivity throws
        // SecurityException, which is caught here so a toast is shown instead of a crash.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // bean.mobile is not empty here, because handleItemChildClick checks it before
            // creating this listener.
            Uri data = Uri.parse("tel:" + bean.mobile);
            intent.setData(data);
            listener.fragment.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
            listener.fragment.toast("未找到拨号应用！");
        }
    }
}
