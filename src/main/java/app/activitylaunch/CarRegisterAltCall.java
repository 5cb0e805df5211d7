/*
 * Runs CarRegisterActivity.launch, which takes a plain Context, unlike the launchForResult used by
 * CarRegisterCall, with the car data and join point from the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarRegisterAltCall extends AroundClosure {
   public CarRegisterAltCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      CarRegisterActivity.launch((Context)asdf[0], (CarDataBean)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
