package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.LoginActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class LoginStarter extends a_2
{
    public LoginStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Slots 1 and 2 are both String, so swapping them still runs but passes wrong values.
        LoginActivity.start((Context)state[0], (String)state[1], (String)state[2], (c_2)state[3]);
        return null;
    }
}
