/*
 * Runs DriverDrivingLicenceInfoActivity.launchForResult as an AspectJ around closure, forwarding
 * the host activity, the driver data and the register listener held in the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.DriverDrivingLicenceInfoActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DrivingLicenceCall extends AroundClosure {
   public DrivingLicenceCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // Slot order must match the array given to the constructor, or a cast fails.
      DriverDrivingLicenceInfoActivity.launchForResult((BaseActivity)asdf[0], (DriverDataBean)asdf[1], (DriverDrivingLicenceInfoActivity.OnRegisterListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
