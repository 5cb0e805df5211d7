/*
 * Calling g invokes EvaluateActivity.launch with the Context in slot 0, slot 1 through e_2.b, slot
 * 2 through e_2.l, then a JobListBean, a String and a c_2 from slots 3 to 5.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.EvaluateActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class EvaluateCall extends a_2 {
    public EvaluateCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        EvaluateActivity.launch((Context)state[0], e_2.b(state[1]), e_2.l(state[2]), (JobListBean)state[3], (String)state[4], (c_2)state[5]);
        return null;
    }
}
