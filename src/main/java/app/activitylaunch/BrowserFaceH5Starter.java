/*
 * Calls BrowserFaceH5Activity.startWithUrlChecked with the context, URL string and c_2 value
 * stored at construction; g ignores its parameter and returns null.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserFaceH5Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class BrowserFaceH5Starter extends a_2
{
    public BrowserFaceH5Starter(Object[] state)
    {
        super(state);
    }

    /**
     * Declaring NoSuchMethodException makes callers of g handle or rethrow that checked exception.
     */
    @Override
    public Object g(Object[] args) throws NoSuchMethodException {
        Object[] state = a_5;
        BrowserFaceH5Activity.startWithUrlChecked((Context)state[0], (String)state[1], (c_2)state[2]);
        return null;
    }
}
