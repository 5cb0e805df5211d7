package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SubmitReceiptActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitReceiptStarter extends AroundClosure
{
    public SubmitReceiptStarter(Object[] state)
    {
        super(state);
    }

    /**
     * Ignores args; a shorter state array throws ArrayIndexOutOfBoundsException before start runs.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Same five-slot layout as SubmitPickingStarter: activity, e_2.l of slot 1, job, listener,
        // c_2.
        SubmitReceiptActivity.start(
                (BaseActivity)state[0],
                Conversions.intValue(state[1]),
                (JobListBean)state[2],
                (SubmitReceiptActivity.OnSubmitFinishListener)state[3],
                (JoinPoint)state[4]
        );
        return null;
    }
}
