/*
 * Calls CertificatePermissionCarActivity.startForResult with four stored values: a BaseActivity, a
 * CertificatePermissionBean, the select listener and a c_2 value. g reads only the stored array
 * and always returns null.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.CertificatePermissionCarActivity;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class CertificatePermissionCarLauncher extends a_2
{
    public CertificatePermissionCarLauncher(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // The listener in slot 2 is passed through as is, so a null slot reaches the target as
        // null.
        CertificatePermissionCarActivity.startForResult(
                (BaseActivity)state[0],
                (CertificatePermissionBean)state[1],
                (CertificatePermissionCarActivity.OnSelectListener)state[2],
                (c_2)state[3]
        );
        return null;
    }
}
