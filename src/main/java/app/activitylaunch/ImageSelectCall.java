/*
 * Runs ImageSelectActivity.launch as an AspectJ around closure, restoring the host activity, a
 * boxed int, the select listener and the join point from the closure state, then returns null.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageSelectCall extends AroundClosure {
   public ImageSelectCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      ImageSelectActivity.launch((BaseActivity)asdf[0], Conversions.intValue(asdf[1]), (ImageSelectActivity.ImageSelectListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
