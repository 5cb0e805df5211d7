package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.DriverIdCardInfoActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class DriverIdCardInfoStarter extends AroundClosure
{
    public DriverIdCardInfoStarter(Object[] state)
    {
        super(state);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Four slots: activity, driver data, register listener, c_2. All casts run first, so a bad
        // slot launches nothing.
        DriverIdCardInfoActivity.launchForResult((BaseActivity)state[0],
                (DriverDataBean)state[1], (DriverIdCardInfoActivity.OnRegisterListener)state[2], (JoinPoint)state[3]);
        return null;
    }
}
