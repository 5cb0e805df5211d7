/*
 * Adapts a LoginActivity to RegisterActivity.OnRegisterListener: a registration result goes with
 * its account and password to onRegisterSuccess, while a cancel hands this bridge to
 * RegisterListenerSink.discard.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.LoginActivity;
import com.velbera.truckmarket.ui.activity.RegisterActivity;

public final class LoginRegisterBridge implements RegisterActivity.OnRegisterListener {
   public final LoginActivity activity;

   public LoginRegisterBridge(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(String account, String password) {
      this.activity.onRegisterSuccess(account, password);
   }

   @Override
   public void onCancel() {
      RegisterListenerSink.discard(this);
   }
}
