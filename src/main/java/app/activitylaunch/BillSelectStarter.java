/*
 * Forwards a stored argument array to BillSelectActivity.launchActivity when g runs, ignoring g's
 * own arguments and returning null.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.BillSelectActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class BillSelectStarter extends a_2
{
    public BillSelectStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {

        Object[] state = a_5;
        // Slots must hold the activity, the listener and the c_2 value in that order; a wrongly
        // typed slot throws ClassCastException.
        BillSelectActivity.launchActivity((BaseActivity)state[0], (BillSelectActivity.OnSelectListener)state[1], (c_2)state[2]);
        return null;
    }
}
