package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.PasswordResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PasswordResetCall extends AroundClosure {
    public PasswordResetCall(Object[] args) { super(args); }

    /**
     * Both middle slots are Strings passed in order 1 then 2, so swapping them is not caught by
     * any cast.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        PasswordResetActivity.launch((Context)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
