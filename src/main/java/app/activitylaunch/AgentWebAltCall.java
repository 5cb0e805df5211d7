/*
 * Runs AgentWebActivity.startWithTitleNetCheck as an AspectJ around closure, with a context and
 * two strings from the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.AgentWebActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgentWebAltCall extends AroundClosure {
   public AgentWebAltCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) throws NoSuchMethodException {
      Object[] asdf = this.state;
      // A NoSuchMethodException from the target propagates out of run.
      AgentWebActivity.startWithTitleNetCheck((Context)asdf[0], (String)asdf[1], (String)asdf[2], (JoinPoint)asdf[3]);
      return null;
   }
}
