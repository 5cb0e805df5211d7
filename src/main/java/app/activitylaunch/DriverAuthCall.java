/*
 * Runs DriverAuthenticationActivity.launch as an AspectJ around closure, restoring the context,
 * the driver data and the join point from the closure state in that order.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.DriverAuthenticationActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DriverAuthCall extends AroundClosure {
   public DriverAuthCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      DriverAuthenticationActivity.launch((Context)asdf[0], (DriverDataBean)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
