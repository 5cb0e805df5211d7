/*
 * Runs ImagePreviewActivity.launch as an AspectJ around closure, restoring the context, an image
 * list, a boxed int and the join point from the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImagePreviewCall extends AroundClosure {
   public ImagePreviewCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // The list is cast raw, so its element type is not checked here.
      ImagePreviewActivity.launch((Context)asdf[0], (List)asdf[1], Conversions.intValue(asdf[2]), (JoinPoint)asdf[3]);
      return null;
   }
}
