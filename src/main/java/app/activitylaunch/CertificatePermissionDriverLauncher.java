/*
 * Calls CertificatePermissionDriverActivity.startForResult with four stored values in order:
 * BaseActivity, permission bean, select listener and c_2 value. g returns null and never reads its
 * parameter.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.CertificatePermissionDriverActivity;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class CertificatePermissionDriverLauncher extends a_2
{
    public CertificatePermissionDriverLauncher(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Each slot is cast to the target's parameter type, so a misordered array throws
        // ClassCastException before the call is made.
        CertificatePermissionDriverActivity.startForResult(
                (BaseActivity)state[0],
                (CertificatePermissionBean)state[1],
                (CertificatePermissionDriverActivity.OnSelectListener)state[2],
                (c_2)state[3]
        );
        return null;
    }
}
