/*
 * Runs VideoSelectActivity.launch as an AspectJ around closure, restoring the host activity, a
 * boxed int, the video listener and the join point from the closure state, then returns null.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.VideoSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoSelectCall extends AroundClosure {
   public VideoSelectCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      VideoSelectActivity.launch((BaseActivity)asdf[0], Conversions.intValue(asdf[1]), (VideoSelectActivity.VideoSelectListener)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
