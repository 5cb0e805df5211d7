package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.ExceptionListActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ExceptionListCall extends a_2 {
    public ExceptionListCall(Object[] args) { super(args); }

    /**
     * Calls launchActivity rather than launch. Slot 1 must be a JobListBean, and a null passes the
     * cast.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        ExceptionListActivity.launchActivity((Context)state[0], (JobListBean)state[1], (c_2)state[2]);
        return null;
    }
}
