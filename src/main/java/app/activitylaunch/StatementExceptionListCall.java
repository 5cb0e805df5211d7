/*
 * Runs StatementExceptionListActivity.startActivity as an AspectJ around closure, restoring the
 * context, a boxed int, a string and the join point from the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.StatementExceptionListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StatementExceptionListCall extends AroundClosure {
   public StatementExceptionListCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // The argument array passed to run is ignored in favour of the captured state.
      StatementExceptionListActivity.startActivity((Context)asdf[0], Conversions.intValue(asdf[1]), (String)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
