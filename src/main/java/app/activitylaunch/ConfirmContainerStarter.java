package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.ConfirmContainerActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Replays the intercepted call with the arguments captured in a_5.
public class ConfirmContainerStarter extends AroundClosure
{
    public ConfirmContainerStarter(Object[] state)
    {
        super(state);
    }

    /**
     * args is ignored, and null is returned whatever start does.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Six slots: activity, e_2.l of slot 1, a String, job, listener, c_2. A short array throws
        // before start.
        ConfirmContainerActivity.start(
                (BaseActivity)state[0],
                Conversions.intValue(state[1]),
                (String)state[2],
                (JobListBean)state[3],
                (ConfirmContainerActivity.ConfirmContainerListener)state[4],
                (JoinPoint)state[5]
        );
        return null;
    }
}
