package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.CertificatePermissionCarActivity;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class CertificatePermissionCarLauncher extends AroundClosure
{
    public CertificatePermissionCarLauncher(Object[] state)
    {
        super(state);
    }

    /**
     * Needs four slots, and slot 0 must be a BaseActivity, not just any Context.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Slot 2 carries the result listener; a missing or mistyped slot fails before
        // startForResult runs.
        CertificatePermissionCarActivity.startForResult(
                (BaseActivity)state[0],
                (CertificatePermissionBean)state[1],
                (CertificatePermissionCarActivity.OnSelectListener)state[2],
                (JoinPoint)state[3]
        );
        return null;
    }
}
