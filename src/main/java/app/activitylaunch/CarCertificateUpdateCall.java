/*
 * Runs CarCertificateUpdateActivity.launchForResult as an AspectJ around closure, passing the host
 * activity, a string and the result listener from the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.CarCertificateUpdateActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarCertificateUpdateCall extends AroundClosure {
   public CarCertificateUpdateCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      CarCertificateUpdateActivity.launchForResult((BaseActivity)asdf[0], (String)asdf[1], (CarCertificateUpdateActivity.ResultListener)asdf[2], (JoinPoint)asdf[3]);
      // Always null, so the advice's proceed() yields null.
      return null;
   }
}
