/*
 * Calling g invokes the static ContainerWorkActivity.CallPhoneAction.callPhone with the action
 * object from slot 0 and the c_2 from slot 1 of a_5.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.ContainerWorkActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ContainerWorkCall extends a_2 {
    public ContainerWorkCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        ContainerWorkActivity.CallPhoneAction.callPhone((ContainerWorkActivity.CallPhoneAction)state[0], (c_2)state[1]);
        return null;
    }
}
