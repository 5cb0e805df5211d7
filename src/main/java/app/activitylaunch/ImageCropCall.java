/*
 * Runs ImageCropActivity.startCrop as an AspectJ around closure; unlike ImageCropAltCall, its run
 * declares no checked exception.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.ImageCropActivity;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageCropCall extends AroundClosure {
   public ImageCropCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // Slots 2 and 3 hold boxed ints that are unboxed here, and the join point stays in slot 5.
      ImageCropActivity.startCrop((BaseActivity)asdf[0], (File)asdf[1], Conversions.intValue(asdf[2]), Conversions.intValue(asdf[3]), (ImageCropActivity.ImageCropListener)asdf[4], (JoinPoint)asdf[5]);
      return null;
   }
}
