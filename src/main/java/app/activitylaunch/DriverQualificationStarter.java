/*
 * Calls DriverQualificationCertificateInfoActivity.launch with a stored BaseActivity,
 * DriverDataBean, register listener and c_2 value, then returns null.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.DriverQualificationCertificateInfoActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

/**
 * 人员资质资格证
 */

public class DriverQualificationStarter extends a_2
{
    public DriverQualificationStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Casts run in slot order, so a wrongly typed element throws ClassCastException before
        // launch is reached; g's own argument array plays no part.
        DriverQualificationCertificateInfoActivity.launch(
                (BaseActivity)state[0],
                (DriverDataBean)state[1],
                (DriverQualificationCertificateInfoActivity.OnRegisterListener)state[2],
                (c_2)state[3]
        );
        return null;
    }
}
