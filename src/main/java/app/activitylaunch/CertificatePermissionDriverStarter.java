/*
 * Calls CertificatePermissionDriverActivity.launch with the stored context, permission bean and
 * c_2 value, then returns null; g's own argument array is unused.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.CertificatePermissionDriverActivity;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class CertificatePermissionDriverStarter extends a_2
{
    public CertificatePermissionDriverStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Only three slots are read, so any extra elements in the stored array are ignored.
        CertificatePermissionDriverActivity.launch((Context)state[0], (CertificatePermissionBean)state[1], (c_2)state[2]);
        return null;
    }
}
