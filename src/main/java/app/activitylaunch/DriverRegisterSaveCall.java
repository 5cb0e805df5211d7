/*
 * Calling g invokes DriverRegisterActivity.launch with a Context from slot 0, a DriverDataBean
 * from slot 1 and a c_2 from slot 2 of a_5.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.DriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class DriverRegisterSaveCall extends a_2 {
    public DriverRegisterSaveCall(Object[] args) { super(args); }

    /**
     * A slot holding another type throws ClassCastException before launch runs.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        DriverRegisterActivity.launch((Context)state[0], (DriverDataBean)state[1], (c_2)state[2]);
        return null;
    }
}
