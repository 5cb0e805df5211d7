/*
 * Runs StatementDetailActivity.launch as an AspectJ around closure, restoring the context, an int,
 * the ReconciliationBean and the join point from the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.StatementDetailActivity;
import com.velbera.truckmarket.ui.model.ReconciliationBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StatementDetailCall extends AroundClosure {
   public StatementDetailCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // Slot 1 holds the int boxed, so it is unboxed before the call.
      StatementDetailActivity.launch((Context)asdf[0], Conversions.intValue(asdf[1]), (ReconciliationBean)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
