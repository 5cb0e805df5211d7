/*
 * Runs DriverCertificateUpdateActivity.startForResult as an AspectJ around closure, passing the
 * host activity, a string and the driver-update listener from the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DriverCertificateUpdateCall extends AroundClosure {
   public DriverCertificateUpdateCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // The argArray parameter of run is not read.
      DriverCertificateUpdateActivity.startForResult((BaseActivity)asdf[0], (String)asdf[1], (DriverCertificateUpdateActivity.OnDriverUpdateListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
