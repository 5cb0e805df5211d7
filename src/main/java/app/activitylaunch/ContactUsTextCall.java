package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.ContactUsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactUsTextCall extends AroundClosure {
    public ContactUsTextCall(Object[] args) { super(args); }

    /**
     * Slot 0 is the ContactUsActivity whose static callPhone runs with the String in slot 1.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        ContactUsActivity.callPhone((ContactUsActivity)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
