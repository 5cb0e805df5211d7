package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SubmitPickingActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitPickingStarter extends AroundClosure
{
    public SubmitPickingStarter(Object[] state)
    {
        super(state);
    }

    /**
     * args is ignored, and null is returned regardless of what start does.
     */
    @Override
    public Object run(Object[] args) {

        Object[] state = a_5;
        // Five slots; slot 1 goes through e_2.l rather than a cast, and the rest are cast
        // directly.
        SubmitPickingActivity.start(
                (BaseActivity)state[0],
                Conversions.intValue(state[1]),
                (JobListBean)state[2],
                (SubmitPickingActivity.OnSubmitFinishListener)state[3],
                (JoinPoint)state[4]
        );
        return null;
    }
}
