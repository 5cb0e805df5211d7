package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.PhoneResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneResetCall extends AroundClosure {
    public PhoneResetCall(Object[] args) { super(args); }

    /**
     * Reads a single String in slot 1, between the Context and c_2. g always returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        PhoneResetActivity.startActivityInternal((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
