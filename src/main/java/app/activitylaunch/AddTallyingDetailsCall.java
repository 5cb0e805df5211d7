/*
 * Runs AddTallyingDetailsActivity.launchForResult as an AspectJ around closure, forwarding the
 * host activity, an int, the detail bean and the submit listener from the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.AddTallyingDetailsActivity;
import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddTallyingDetailsCall extends AroundClosure {
   public AddTallyingDetailsCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // Slots are read in a fixed order with the join point last, so a state array built in
      // another order fails a cast.
      AddTallyingDetailsActivity.launchForResult((BaseActivity)asdf[0], Conversions.intValue(asdf[1]), (GoodsTallyingDetailBean)asdf[2], (AddTallyingDetailsActivity.OnSubmitFinishListener)asdf[3], (JoinPoint)asdf[4]);
      return null;
   }
}
