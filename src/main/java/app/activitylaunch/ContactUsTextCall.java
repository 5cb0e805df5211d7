/*
 * Calling g invokes ContactUsActivity.callPhone with the activity in slot 0, a String in slot 1
 * and a c_2 in slot 2.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.ContactUsActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ContactUsTextCall extends a_2 {
    public ContactUsTextCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        ContactUsActivity.callPhone((ContactUsActivity)state[0], (String)state[1], (c_2)state[2]);
        return null;
    }
}
