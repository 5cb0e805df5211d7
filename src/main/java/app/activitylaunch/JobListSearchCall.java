/*
 * Runs JobListSearchActivity.launch as an AspectJ around closure, reading the context, one string
 * and the join point from the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.JobListSearchActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JobListSearchCall extends AroundClosure {
   public JobListSearchCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      JobListSearchActivity.launch((Context)asdf[0], (String)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
