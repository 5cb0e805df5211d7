/*
 * Runs DriverDrivingLicenceInfoActivity.buildDriverWarningDialog as an AspectJ around closure on
 * the activity in slot 0, passing the join point from slot 1, and returns null.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverDrivingLicenceInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DrivingLicenceInitCall extends AroundClosure {
   public DrivingLicenceInitCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      DriverDrivingLicenceInfoActivity.buildDriverWarningDialog((DriverDrivingLicenceInfoActivity)asdf[0], (JoinPoint)asdf[1]);
      return null;
   }
}
