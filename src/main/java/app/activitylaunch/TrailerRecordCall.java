/*
 * Calling g invokes TrailerRecordActivity.launch with a Context, a String and a c_2 read from
 * slots 0, 1 and 2 of a_5, then returns null.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.TrailerRecordActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class TrailerRecordCall extends a_2 {
    public TrailerRecordCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        TrailerRecordActivity.launch((Context)state[0], (String)state[1], (c_2)state[2]);
        return null;
    }
}
