/*
 * Calling g invokes ContactUsActivity.launch with a Context, two Strings and a c_2, read in order
 * from slots 0 to 3 of a_5.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.ContactUsActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ContactUsCall extends a_2 {
    public ContactUsCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        ContactUsActivity.launch((Context)state[0], (String)state[1], (String)state[2], (c_2)state[3]);
        return null;
    }
}
