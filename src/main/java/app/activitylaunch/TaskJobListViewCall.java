/*
 * Calling g invokes the static TaskJobListViewHolder.bind with the holder, an r, a View, slot 3
 * sent through e_2.l, and a c_2, read from slots 0 to 4 of a_5.
 */
package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.TaskJobListActivity;

import f.d.a.b.a.r;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class TaskJobListViewCall extends a_2 {
    public TaskJobListViewCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        TaskJobListActivity.TaskJobListViewHolder.bind((TaskJobListActivity.TaskJobListViewHolder)state[0], (r)state[1], (View)state[2], e_2.l(state[3]), (c_2)state[4]);
        return null;
    }
}
