/*
 * Runs DriverCertificateUpdateActivity.guardSingleClick as an AspectJ around closure on the
 * activity in slot 0, with the join point in slot 1.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverCertificateUpdateActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DriverCertificateUpdateInitCall extends AroundClosure {
   public DriverCertificateUpdateInitCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      DriverCertificateUpdateActivity.guardSingleClick((DriverCertificateUpdateActivity)asdf[0], (JoinPoint)asdf[1]);
      return null;
   }
}
