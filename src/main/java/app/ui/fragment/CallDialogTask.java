/*
 * Runs a captured call: passes the three entries of its state array, as a WorkDispatchFragment, a
 * String and a JoinPoint, to WorkDispatchFragment.showCallConfirm, ignoring the run arguments.
 */
package app.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CallDialogTask extends AroundClosure {
   public CallDialogTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      WorkDispatchFragment.showCallConfirm((WorkDispatchFragment)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
