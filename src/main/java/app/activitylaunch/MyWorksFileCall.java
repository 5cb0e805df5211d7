/*
 * Calling g invokes MyWorksActivity.launch with a Context from slot 0, a String from slot 1 and a
 * c_2 from slot 2 of a_5.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MyWorksActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class MyWorksFileCall extends a_2 {
    public MyWorksFileCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        MyWorksActivity.launch((Context)state[0], (String)state[1], (c_2)state[2]);
        return null;
    }
}
