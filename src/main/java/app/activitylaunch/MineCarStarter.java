/*
 * Calls MineCarActivity.launchWithBoolean with a stored context, the second slot run through
 * e_2.b, and the c_2 value; g returns null.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MineCarActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

// Replays the intercepted call with the arguments captured in a_5.
public class MineCarStarter extends a_2
{
    public MineCarStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Slot 1 goes through e_2.b here, not e_2.l as in MineCarIdStarter.
        MineCarActivity.launchWithBoolean((Context)state[0], e_2.b(state[1]), (c_2)state[2]);
        return null;
    }
}
