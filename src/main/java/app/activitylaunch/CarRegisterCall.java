/*
 * Runs CarRegisterActivity.launchForResult as an AspectJ around closure, forwarding the host
 * BaseActivity, the CarDataBean and the register listener from the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarRegisterCall extends AroundClosure {
   public CarRegisterCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // A null listener slot passes the cast and reaches the target as null.
      CarRegisterActivity.launchForResult((BaseActivity)asdf[0], (CarDataBean)asdf[1], (CarRegisterActivity.OnRegisterListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
