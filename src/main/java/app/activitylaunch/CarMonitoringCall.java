/*
 * Runs CarMonitoringActivity.launchActivity as an AspectJ around closure, restoring the context, a
 * string and the join point from the closure state in that order.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.CarMonitoringActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarMonitoringCall extends AroundClosure {
   public CarMonitoringCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      CarMonitoringActivity.launchActivity((Context)asdf[0], (String)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
