/*
 * Runs WorkDetailsActivity.launchDetail as an AspectJ around closure, restoring the context, the
 * TruckOrderBean and the join point stored in the closure state, then returns null.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.WorkDetailsActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkDetailsCall extends AroundClosure {
   public WorkDetailsCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      WorkDetailsActivity.launchDetail((Context)asdf[0], (TruckOrderBean)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
