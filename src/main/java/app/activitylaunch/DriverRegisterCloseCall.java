/*
 * Calling g invokes DriverRegisterActivity.buildIdWarningPopup with the activity from slot 0 and
 * the c_2 from slot 1 of a_5, then returns null.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverRegisterActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class DriverRegisterCloseCall extends a_2 {
    public DriverRegisterCloseCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        DriverRegisterActivity.buildIdWarningPopup((DriverRegisterActivity)state[0], (c_2)state[1]);
        return null;
    }
}
