/*
 * Runs SelectDriverActivity.startForResult as an AspectJ around closure, passing the host
 * activity, the DriverItemBean and the select listener from the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SelectDriverActivity;
import com.velbera.truckmarket.ui.model.DriverItemBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectDriverCall extends AroundClosure {
   public SelectDriverCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // Null slots pass their casts and reach the target as null.
      SelectDriverActivity.startForResult((BaseActivity)asdf[0], (DriverItemBean)asdf[1], (SelectDriverActivity.OnSelectListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
