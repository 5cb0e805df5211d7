/*
 * Calls ConfirmContainerActivity.start with six stored values and returns null, reading nothing
 * from g's parameter.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.ConfirmContainerActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

// Replays the intercepted call with the arguments captured in a_5.
public class ConfirmContainerStarter extends a_2
{
    public ConfirmContainerStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Order is BaseActivity, e_2.l of slot 1, a string, a JobListBean, the container listener,
        // then c_2; reordering the array breaks the casts.
        ConfirmContainerActivity.start(
                (BaseActivity)state[0],
                e_2.l(state[1]),
                (String)state[2],
                (JobListBean)state[3],
                (ConfirmContainerActivity.ConfirmContainerListener)state[4],
                (c_2)state[5]
        );
        return null;
    }
}
