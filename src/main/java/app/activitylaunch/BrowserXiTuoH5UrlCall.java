package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserXiTuoH5Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class BrowserXiTuoH5UrlCall extends a_2 {
    public BrowserXiTuoH5UrlCall(Object[] args) { super(args); }

    /**
     * Same target as BrowserXiTuoH5Call, but uses the overload with two Strings. Slot 3 holds c_2.
     */
    @Override
    public Object g(Object[] args) throws NoSuchMethodException {
        Object[] state = this.a_5;
        BrowserXiTuoH5Activity.launch((Context)state[0], (String)state[1], (String)state[2], (c_2)state[3]);
        return null;
    }
}
