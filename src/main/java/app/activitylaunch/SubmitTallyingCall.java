package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SubmitTallyingActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

/**
 * Calling g invokes SubmitTallyingActivity.startForResult, sending slots 1 and 2 of a_5 through
 * e_2.l and passing the other slots cast to their types.
 */
public class SubmitTallyingCall extends a_2 {
    public SubmitTallyingCall(Object[] args) { super(args); }

    /**
     * Slots: 0 BaseActivity, 1 and 2 converted values, 3 JobListBean, 4 ResultCallback, 5 c_2;
     * returns null.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        SubmitTallyingActivity.startForResult((BaseActivity)state[0], e_2.l(state[1]), e_2.l(state[2]), (JobListBean)state[3], (SubmitTallyingActivity.ResultCallback)state[4], (c_2)state[5]);
        return null;
    }
}
