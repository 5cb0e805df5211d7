/*
 * Calls DriverFaceInfoActivity.startForResult with a stored BaseActivity, DriverDataBean, register
 * listener and c_2 value; g returns null and ignores its parameter.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.DriverFaceInfoActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class DriverFaceInfoStarter extends a_2
{
    public DriverFaceInfoStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // A stored array shorter than four elements throws ArrayIndexOutOfBoundsException here.
        DriverFaceInfoActivity.startForResult((BaseActivity)state[0], (DriverDataBean)state[1], (DriverFaceInfoActivity.OnRegisterListener)state[2], (c_2)state[3]);
        return null;
    }
}
