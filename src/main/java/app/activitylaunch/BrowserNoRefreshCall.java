/*
 * Calling g invokes BrowserNoRefreshActivity.launch with a Context, two Strings and a c_2, taken
 * from slots 0 to 3 of the a_5 array.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserNoRefreshActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class BrowserNoRefreshCall extends a_2 {
    public BrowserNoRefreshCall(Object[] args) { super(args); }

    /**
     * Slot order must match the launch signature; a slot holding another type throws
     * ClassCastException.
     */
    @Override
    public Object g(Object[] args) throws NoSuchMethodException {
        Object[] state = this.a_5;
        BrowserNoRefreshActivity.launch((Context)state[0], (String)state[1], (String)state[2], (c_2)state[3]);
        return null;
    }
}
