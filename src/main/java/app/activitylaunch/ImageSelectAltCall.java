/*
 * Runs ImageSelectActivity.launchChecked as an AspectJ around closure, with the host activity, an
 * unboxed int and the select listener from the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageSelectAltCall extends AroundClosure {
   public ImageSelectAltCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) throws NoSuchMethodException {
      Object[] asdf = this.state;
      // A NoSuchMethodException thrown by the target leaves run unhandled.
      ImageSelectActivity.launchChecked((BaseActivity)asdf[0], Conversions.intValue(asdf[1]), (ImageSelectActivity.ImageSelectListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
