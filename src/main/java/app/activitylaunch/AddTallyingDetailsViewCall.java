/*
 * Runs the static AddTallyingDetailsActivity.onClickImpl as an AspectJ around closure, passing the
 * activity, the clicked View and the join point from the closure state.
 */
package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.AddTallyingDetailsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddTallyingDetailsViewCall extends AroundClosure {
   public AddTallyingDetailsViewCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      AddTallyingDetailsActivity.onClickImpl((AddTallyingDetailsActivity)asdf[0], (View)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
