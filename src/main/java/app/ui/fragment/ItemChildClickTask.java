/*
 * When g runs, passes the five entries of its state array a_5 to
 * ListItemClickListener.onItemClickNoop, with the fourth converted by e_2.l; the g arguments are
 * ignored.
 */
package app.ui.fragment;

import android.view.View;

import f.d.a.b.a.r;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class ItemChildClickTask extends a_2 {
   public ItemChildClickTask(Object[] state) {
      super(state);
   }

   @Override
   public Object g(Object[] args) {
      Object[] state = this.a_5;
      ListItemClickListener.onItemClickNoop((ListItemClickListener)state[0], (r)state[1], (View)state[2], e_2.l(state[3]), (c_2)state[4]);
      return null;
   }
}
