/*
 * Holds the confirm action that calls the contact number of a job from the job management screen.
 * The action gets the fragment from the CallClickListener that created it. It starts an
 * ACTION_CALL intent, and a toast reports that a call could not start.
 */
package app.jobmanagement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Listeners of JobManagementFragment (through CallClickListener) whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface JobManagementFragmentListeners {
    public class CallConfirmListener implements OnConfirmListener {

        public final CallClickListener listener;
        public final WorkJobBean bean;

        public CallConfirmListener(CallClickListener listener, WorkJobBean bean) {
            this.listener = listener;
            this.bean = bean;
        }


        @Override
        public void onConfirm() {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The contact phone is used as stored, with no check here for an empty value.
                Uri uri = Uri.parse("tel:" + bean.contactphone);
                intent.setData(uri);
                // Starting through the fragment ties the call to that fragment's host activity.
                listener.fragment.startActivity(intent);
            } catch (SecurityException | ActivityNotFoundException e) {
                e.printStackTrace();
                // Covers both a refused CALL_PHONE permission and a device with no activity for
                // the intent.
                listener.fragment.toast("未找到拨号应用！");
            }
        }
    }
}
