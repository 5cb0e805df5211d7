/*
 * Runs ImageCropActivity.startCropChecked as an AspectJ around closure, restoring the host
 * activity, the source File, two ints, the crop listener and the join point from six slots.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.ImageCropActivity;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageCropAltCall extends AroundClosure {
   public ImageCropAltCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) throws NoSuchMethodException {
      Object[] asdf = this.state;
      // The ints arrive boxed and are unboxed, and a NoSuchMethodException from the target
      // propagates out of run.
      ImageCropActivity.startCropChecked((BaseActivity)asdf[0], (File)asdf[1], Conversions.intValue(asdf[2]), Conversions.intValue(asdf[3]), (ImageCropActivity.ImageCropListener)asdf[4], (JoinPoint)asdf[5]);
      return null;
   }
}
