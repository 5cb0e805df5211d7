package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.CertificatePermissionDriverActivity;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class CertificatePermissionDriverStarter extends AroundClosure
{
    public CertificatePermissionDriverStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Three slots, and slot 0 only needs to be a Context; this variant has no listener slot.
        CertificatePermissionDriverActivity.launch((Context)state[0], (CertificatePermissionBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
