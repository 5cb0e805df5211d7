/*
 * Calls BrowserNoRefreshActivity.start with the stored context, string and c_2 value; the array
 * passed to g is never read.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserNoRefreshActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class BrowserNoRefreshStarter extends a_2
{
    public BrowserNoRefreshStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) throws NoSuchMethodException {

        Object[] state = a_5;
        // A non-Context in slot 0 or a non-String in slot 1 throws ClassCastException.
        BrowserNoRefreshActivity.start((Context)state[0], (String)state[1], (c_2)state[2]);
        return null;
    }
}
