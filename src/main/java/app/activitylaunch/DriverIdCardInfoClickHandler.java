/*
 * Calls the static DriverIdCardInfoActivity.showIDWarningDialog, passing the stored activity
 * instance and c_2 value, and returns null.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverIdCardInfoActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class DriverIdCardInfoClickHandler extends a_2
{
    public DriverIdCardInfoClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Slot 0 must be a DriverIdCardInfoActivity itself, not just any context.
        DriverIdCardInfoActivity.showIDWarningDialog((DriverIdCardInfoActivity)state[0], (c_2)state[1]);
        return null;
    }
}
