/*
 * Calling g invokes OperatingRecordActivity.startActivityInternal with a BaseActivity from slot 0,
 * a JobListBean from slot 1 and a c_2 from slot 2 of a_5.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.OperatingRecordActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class OperatingRecordCall extends a_2 {
    public OperatingRecordCall(Object[] args) { super(args); }

    /**
     * Any slot holding another type throws ClassCastException; otherwise the method returns null.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        OperatingRecordActivity.startActivityInternal((BaseActivity)state[0], (JobListBean)state[1], (c_2)state[2]);
        return null;
    }
}
