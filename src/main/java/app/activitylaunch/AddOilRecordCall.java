/*
 * Runs AddOilRecordActivity.launch as an AspectJ around closure, using the context, an int, the
 * OilBean and the join point stored in the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.AddOilRecordActivity;
import com.velbera.truckmarket.ui.model.OilBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddOilRecordCall extends AroundClosure {
   public AddOilRecordCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      // Slot 1 holds the int boxed and is unboxed here.
      AddOilRecordActivity.launch((Context)asdf[0], Conversions.intValue(asdf[1]), (OilBean)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
