/*
 * Calls CertificatePermissionCarActivity.launch with a stored context, permission bean and c_2
 * value; g ignores its own argument array and returns null.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.CertificatePermissionCarActivity;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class CertificatePermissionCarStarter extends a_2
{
    public CertificatePermissionCarStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {

        Object[] state = a_5;
        // Any Context works in slot 0 here, unlike CertificatePermissionCarLauncher, which needs a
        // BaseActivity and a listener.
        CertificatePermissionCarActivity.launch((Context)state[0], (CertificatePermissionBean)state[1], (c_2)state[2]);
        return null;
    }
}
