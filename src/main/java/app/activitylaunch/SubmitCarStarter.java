package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SubmitCarActivity;
import com.velbera.truckmarket.ui.model.SelectCarListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitCarStarter extends AroundClosure
{
    public SubmitCarStarter(Object[] state)
    {
        // state must hold six slots in the order launchForResult takes them.
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Slots 1 and 2 go through e_2 before the call; a mistyped cast slot throws
        // ClassCastException.
        SubmitCarActivity.launchForResult((BaseActivity)state[0], Conversions.booleanValue(state[1]), Conversions.intValue(state[2]),(SelectCarListBean)state[3], (SubmitCarActivity.ResultListener)state[4], (JoinPoint)state[5]);
        return null;
    }
}
