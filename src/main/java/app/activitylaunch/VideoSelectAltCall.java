/*
 * Runs VideoSelectActivity.launchChecked as an AspectJ around closure, with the host activity, an
 * unboxed int and the video listener from the closure state.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.VideoSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoSelectAltCall extends AroundClosure {
   public VideoSelectAltCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) throws NoSuchMethodException {
      Object[] asdf = this.state;
      // A NoSuchMethodException from the target propagates out of run.
      VideoSelectActivity.launchChecked((BaseActivity)asdf[0], Conversions.intValue(asdf[1]), (VideoSelectActivity.VideoSelectListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
