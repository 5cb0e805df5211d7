/*
 * Runs CarCertificateUpdateActivity.initJoinPoints as an AspectJ around closure on the activity in
 * slot 0, with the join point from slot 1.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.CarCertificateUpdateActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarCertificateUpdateInitCall extends AroundClosure {
   public CarCertificateUpdateInitCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      CarCertificateUpdateActivity.initJoinPoints((CarCertificateUpdateActivity)asdf[0], (JoinPoint)asdf[1]);
      return null;
   }
}
