/*
 * Calls SubmitPickingActivity.start with five stored values: BaseActivity, e_2.l of slot 1,
 * JobListBean, finish listener and c_2 value; g returns null.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SubmitPickingActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitPickingStarter extends a_2
{
    public SubmitPickingStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {

        Object[] state = a_5;
        // Arguments come only from the constructor's array, g's own parameter is not read, and the
        // slot order must match the target's parameters.
        SubmitPickingActivity.start(
                (BaseActivity)state[0],
                e_2.l(state[1]),
                (JobListBean)state[2],
                (SubmitPickingActivity.OnSubmitFinishListener)state[3],
                (c_2)state[4]
        );
        return null;
    }
}
