package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.LoginActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class LoginStarter extends AroundClosure
{
    public LoginStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Slots 1 and 2 are both String, so swapping them still runs but passes wrong values.
        LoginActivity.start((Context)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
