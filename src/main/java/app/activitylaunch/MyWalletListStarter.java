/*
 * Calls MyWalletListActivity.launch with a stored context, WalletDetailsBean and c_2 value; the
 * array passed to g is ignored and null is returned.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MyWalletListActivity;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class MyWalletListStarter extends a_2
{
    public MyWalletListStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // The slot order context, bean, c_2 must match the target's parameter order.
        MyWalletListActivity.launch((Context)state[0], (WalletDetailsBean)state[1], (c_2)state[2]);
        return null;
    }
}
