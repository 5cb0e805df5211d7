/*
 * Calls BrowserFaceH5Activity.startWithUrlAndTitleChecked with four stored values, a context, two
 * strings and then the c_2 value, and returns null.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserFaceH5Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class BrowserFaceH5TwoArgStarter extends a_2
{
    public BrowserFaceH5TwoArgStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) throws NoSuchMethodException {
        // Overwriting the parameter discards whatever array the caller passed, so only the stored
        // array is used.
        args = a_5;
        BrowserFaceH5Activity.startWithUrlAndTitleChecked((Context)args[0], (String)args[1], (String)args[2], (c_2)args[3]);
        return null;
    }
}
