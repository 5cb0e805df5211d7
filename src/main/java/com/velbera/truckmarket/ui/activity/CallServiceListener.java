/*
 * Confirm handler for the plate-mismatch warning. It dials the platform service number shown in
 * that dialog's text, starting the call from the activity it was built with. When the call can't
 * be placed, it shows a toast through that same activity.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallServiceListener implements OnConfirmListener {

    private final CarCertificateUpdateActivity activity;


    public CallServiceListener(CarCertificateUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // ACTION_CALL needs CALL_PHONE. SecurityException and a missing dialer are caught, reported with
        // a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // This is the same number the warning text in showDriverWarningDialog shows. The tel:
            // scheme is what routes ACTION_CALL to a dialer.
            Uri data = Uri.parse("tel:" + "4001234567");
            intent.setData(data);
            activity.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
            activity.toast("未找到拨号应用！");
        }

    }
}
