/*
 * Calls BrowserActivity.startWrapped with a stored context, string and c_2 value, returning null
 * and leaving g's parameter unread.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class BrowserStarter extends a_2
{
    public BrowserStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) throws NoSuchMethodException {
        Object[] state = a_5;
        // Three slots are read, so a stored array shorter than three throws
        // ArrayIndexOutOfBoundsException.
        BrowserActivity.startWrapped((Context)state[0], (String)state[1], (c_2)state[2]);
        return null;
    }
}
