/*
 * Calls SubmitReceiptActivity.start with a stored BaseActivity, e_2.l of slot 1, JobListBean,
 * finish listener and c_2 value, returning null.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SubmitReceiptActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitReceiptStarter extends a_2
{
    public SubmitReceiptStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Same slot layout as SubmitPickingStarter, but slot 3 must hold a SubmitReceiptActivity
        // listener or the cast fails.
        SubmitReceiptActivity.start(
                (BaseActivity)state[0],
                e_2.l(state[1]),
                (JobListBean)state[2],
                (SubmitReceiptActivity.OnSubmitFinishListener)state[3],
                (c_2)state[4]
        );
        return null;
    }
}
