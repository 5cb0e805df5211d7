package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverIdCardInfoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class DriverIdCardInfoClickHandler extends AroundClosure
{
    public DriverIdCardInfoClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Two slots: the activity instance first, then c_2. Nothing else is read.
        DriverIdCardInfoActivity.showIDWarningDialog((DriverIdCardInfoActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
