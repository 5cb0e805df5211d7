/*
 * Dials the platform service number once the user confirms a popup, using the owning activity to
 * read the number resource, place the call and show errors.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velbera.truckmarket.R;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallConfirm implements OnConfirmListener {

    private final CompleteInformationActivity activity;

    public CallConfirm(CompleteInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = null;
        try {
            // ACTION_CALL dials at once and throws SecurityException without CALL_PHONE; that and
            // a missing dialer both end in a toast instead of a crash.
            intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + activity.getString(R.string.service_call));
            intent.setData(data);
            activity.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
            activity.toast("未找到拨号应用！");
        }
    }

}
