package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SubmitTallyingActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SubmitTallyingCall extends AroundClosure {
    public SubmitTallyingCall(Object[] args) { super(args); }

    /**
     * Slots 1 and 2 go through e_2.l rather than a cast. Slots 3 to 5 must hold the callback and
     * c_2 types shown.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        SubmitTallyingActivity.startForResult((BaseActivity)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JobListBean)state[3], (SubmitTallyingActivity.ResultCallback)state[4], (JoinPoint)state[5]);
        return null;
    }
}
