package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.DriverQualificationCertificateInfoActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 人员资质资格证
 */

public class DriverQualificationStarter extends AroundClosure
{
    public DriverQualificationStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Four slots: activity, driver data, register listener, c_2. Any result of launch is
        // discarded, and null is returned.
        DriverQualificationCertificateInfoActivity.launch(
                (BaseActivity)state[0],
                (DriverDataBean)state[1],
                (DriverQualificationCertificateInfoActivity.OnRegisterListener)state[2],
                (JoinPoint)state[3]
        );
        return null;
    }
}
