/*
 * Runs SubmitCarActivity.launch as an AspectJ around closure, forwarding the context, a boolean,
 * an int and the SelectCarListBean from the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.SubmitCarActivity;
import com.velbera.truckmarket.ui.model.SelectCarListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SubmitCarCall extends AroundClosure {
   public SubmitCarCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // Slots 1 and 2 hold boxed primitives that are unboxed before the call, and the join point
      // sits in slot 4.
      SubmitCarActivity.launch((Context)asdf[0], Conversions.booleanValue(asdf[1]), Conversions.intValue(asdf[2]), (SelectCarListBean)asdf[3], (JoinPoint)asdf[4]);
      return null;
   }
}
