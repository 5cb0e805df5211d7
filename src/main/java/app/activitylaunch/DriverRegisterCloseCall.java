package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverRegisterActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DriverRegisterCloseCall extends AroundClosure {
    public DriverRegisterCloseCall(Object[] args) { super(args); }

    /**
     * Only two slots are read, the DriverRegisterActivity and c_2. The args parameter is unused.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        DriverRegisterActivity.buildIdWarningPopup((DriverRegisterActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
