package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.LoginSMSActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class LoginSmsStarter extends AroundClosure
{
    public LoginSmsStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Three slots; slot 1 is the only String and is cast as given, null included.
        LoginSMSActivity.startIntent((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
