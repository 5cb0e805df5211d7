package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.LoginSMSActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class LoginSmsStarter extends a_2
{
    public LoginSmsStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Three slots; slot 1 is the only String and is cast as given, null included.
        LoginSMSActivity.startIntent((Context)state[0], (String)state[1], (c_2)state[2]);
        return null;
    }
}
