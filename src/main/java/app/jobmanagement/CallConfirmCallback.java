/*
 * Places a phone call to a job's contact number once the user confirms a dialog. If the call
 * intent throws a SecurityException or no activity handles it, the owning fragment shows a toast
 * instead.
 */
package app.jobmanagement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velbera.truckmarket.ui.model.WorkJobBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CallConfirmCallback implements OnConfirmListener {
   public final ChildClickListener listener;
   public final WorkJobBean bean;

   public CallConfirmCallback(ChildClickListener listener, WorkJobBean bean) {
      this.listener = listener;
      this.bean = bean;
   }

   @Override
   public void onConfirm() {
      try {
         // ACTION_CALL dials straight away without the dialer's confirmation screen. This is why
         // ChildClickListener declares the CALL_PHONE permission on its click handler.
         Intent intent = new Intent("android.intent.action.CALL");
         intent.setData(Uri.parse("tel:" + bean.contactphone));
         listener.fragment.startActivity(intent);
      } catch (SecurityException | ActivityNotFoundException e) {
         e.printStackTrace();
         listener.fragment.toast("未找到拨号应用！");
      }

   }
}
