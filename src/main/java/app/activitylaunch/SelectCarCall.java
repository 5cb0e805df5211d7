/*
 * Runs SelectCarActivity.launchForResult as an AspectJ around closure, forwarding the host
 * activity, the CarDataBean and the select listener from the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SelectCarActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectCarCall extends AroundClosure {
   public SelectCarCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // The casts follow the constructor's slot order, with the join point last.
      SelectCarActivity.launchForResult((BaseActivity)asdf[0], (CarDataBean)asdf[1], (SelectCarActivity.OnSelectListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
