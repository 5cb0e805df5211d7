/*
 * Runs AgentWebActivity.startWithNetCheck as an AspectJ around closure, taking the context, one
 * string and the join point from the closure state.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.AgentWebActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgentWebCall extends AroundClosure {
   public AgentWebCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) throws NoSuchMethodException {
      // Uses the captured state, not the argArray passed to run.
      Object[] asdf = this.state;
      AgentWebActivity.startWithNetCheck((Context)asdf[0], (String)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
