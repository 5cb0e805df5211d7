/*
 * Calling g invokes TaskJobListActivity.launch with a Context from slot 0, a TruckOrderBean from
 * slot 1 and a c_2 from slot 2 of a_5.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class TaskJobListOrderCall extends a_2 {
    public TaskJobListOrderCall(Object[] args) { super(args); }

    /**
     * Returns null once launch returns.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        TaskJobListActivity.launch((Context)state[0], (TruckOrderBean)state[1], (c_2)state[2]);
        return null;
    }
}
