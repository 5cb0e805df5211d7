/*
 * Calls the current job's contact number once a confirmation popup is accepted, by sending an
 * ACTION_CALL intent with the contactphone from ContainerWorkActivity.getCurrentJob. A
 * SecurityException or a missing handling activity is caught, logged and shown as a toast, so the
 * popup never crashes the screen.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallContactAction implements OnConfirmListener {
    public final ContainerWorkActivity activity;

    public CallContactAction(ContainerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number is joined to the tel: scheme as is, with no trimming or validation.
            intent.setData(Uri.parse("tel:" + ContainerWorkActivity.getCurrentJob(activity).contactphone));
            activity.startActivity(intent);
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
            activity.toast("未找到拨号应用！");
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
            activity.toast("未找到拨号应用！");
        }
    }
}
