/*
 * Calling g invokes ConfirmContainerActivity.handleClick with the activity, the View and the c_2
 * held in slots 0, 1 and 2 of a_5, then returns null.
 */
package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.ConfirmContainerActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ConfirmContainerViewCall extends a_2 {
    public ConfirmContainerViewCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        ConfirmContainerActivity.handleClick((ConfirmContainerActivity)state[0], (View)state[1], (c_2)state[2]);
        return null;
    }
}
