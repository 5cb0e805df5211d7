package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.ContactUsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactUsCall extends AroundClosure {
    public ContactUsCall(Object[] args) { super(args); }

    /**
     * Has two String slots, as in PasswordResetCall, and the cast cannot detect if they are
     * swapped.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        ContactUsActivity.launch((Context)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
