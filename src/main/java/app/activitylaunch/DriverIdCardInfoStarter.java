/*
 * Calls DriverIdCardInfoActivity.launchForResult with four stored values: BaseActivity,
 * DriverDataBean, register listener and c_2 value; g returns null.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.DriverIdCardInfoActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class DriverIdCardInfoStarter extends a_2
{
    public DriverIdCardInfoStarter(Object[] state)
    {
        super(state);
    }


    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // g's own parameter is never read; only the array given to the constructor supplies
        // arguments.
        DriverIdCardInfoActivity.launchForResult((BaseActivity)state[0],
                (DriverDataBean)state[1], (DriverIdCardInfoActivity.OnRegisterListener)state[2], (c_2)state[3]);
        return null;
    }
}
