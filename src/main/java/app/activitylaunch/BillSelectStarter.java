package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.BillSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class BillSelectStarter extends AroundClosure
{
    public BillSelectStarter(Object[] state)
    {
        super(state);
    }

    /**
     * The args parameter is never read, and null is always returned.
     */
    @Override
    public Object run(Object[] args) {

        Object[] state = a_5;
        // Expects three slots: activity, listener, c_2. Extra slots are ignored; fewer throw.
        BillSelectActivity.launchActivity((BaseActivity)state[0], (BillSelectActivity.OnSelectListener)state[1], (JoinPoint)state[2]);
        return null;
    }
}
