package app.ui.fragment;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class CallDialogTask extends a_2 {
   public CallDialogTask(Object[] state) {
      super(state);
   }

   @Override
   public Object g(Object[] args) {
      Object[] state = this.a_5;
      // Slot order is fixed: fragment, mobile string, join point. A mismatch fails the casts.
      WorkListFragment.showCallDialog((WorkListFragment)state[0], (String)state[1], (c_2)state[2]);
      return null;
   }
}
