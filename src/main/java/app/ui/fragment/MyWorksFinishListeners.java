/*
 * Holds the popup confirm handler that calls the stored number straight away through the fragment,
 * and shows a toast instead when no app takes the call or the call permission is missing.
 */
package app.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Listeners of MyWorksFinishFragment whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface MyWorksFinishListeners {
    public class CallConfirmListener implements OnConfirmListener {
       public final MyWorksFinishFragment fragment;
       public final String mobile;

       public CallConfirmListener(MyWorksFinishFragment fragment, String mobile) {
          this.fragment = fragment;
          this.mobile = mobile;
       }

       @Override
       public void onConfirm() {
          try {
             // This action places the call without the dialer screen, so it needs the CALL_PHONE
             // permission; without it, startActivity throws the SecurityException caught below.
             Intent intent = new Intent("android.intent.action.CALL");
             intent.setData(Uri.parse("tel:" + this.mobile));
             this.fragment.startActivity(intent);
          } catch (SecurityException | ActivityNotFoundException e) {
             e.printStackTrace();
             this.fragment.toast("未找到拨号应用！");
          }

       }
    }
}
