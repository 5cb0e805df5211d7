/*
 * Calling g passes the captured arguments to BulkCargoLoadActivity.launchForResult, sending slot 1
 * through e_2.l and slot 2 through e_2.b before the call.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.BulkCargoLoadActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class BulkCargoLoadCall extends a_2 {
    public BulkCargoLoadCall(Object[] args) { super(args); }

    /**
     * Slots: 0 BaseActivity, 1 and 2 converted values, 3 JobListBean, 4 OnSubmitFinishListener, 5
     * c_2; returns null.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        BulkCargoLoadActivity.launchForResult((BaseActivity)state[0], e_2.l(state[1]), e_2.b(state[2]), (JobListBean)state[3], (BulkCargoLoadActivity.OnSubmitFinishListener)state[4], (c_2)state[5]);
        return null;
    }
}
