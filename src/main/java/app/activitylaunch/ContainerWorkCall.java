package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.ContainerWorkActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContainerWorkCall extends AroundClosure {
    public ContainerWorkCall(Object[] args) { super(args); }

    /**
     * Slot 0 is the CallPhoneAction passed to its own static callPhone, and slot 1 is the c_2.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        ContainerWorkActivity.CallPhoneAction.callPhone((ContainerWorkActivity.CallPhoneAction)state[0], (JoinPoint)state[1]);
        return null;
    }
}
