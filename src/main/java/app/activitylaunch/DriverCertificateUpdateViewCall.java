/*
 * Runs DriverCertificateUpdateActivity.showDriverLicenceWarningDialog as an AspectJ around
 * closure, taking the activity and the join point from the two state slots, and returns null to
 * the advice.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DriverCertificateUpdateViewCall extends AroundClosure {
   public DriverCertificateUpdateViewCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      DriverCertificateUpdateActivity.showDriverLicenceWarningDialog((DriverCertificateUpdateActivity)asdf[0], (JoinPoint)asdf[1]);
      return null;
   }
}
