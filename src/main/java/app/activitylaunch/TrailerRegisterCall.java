package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.TrailerRegisterActivity;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrailerRegisterCall extends AroundClosure {
    public TrailerRegisterCall(Object[] args) { super(args); }

    /**
     * Slot 1 must be a TrailerDataBean or null, and slot 2 the OnRegisterListener. g returns null
     * regardless of startForResult.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        TrailerRegisterActivity.startForResult((BaseActivity)state[0], (TrailerDataBean)state[1], (TrailerRegisterActivity.OnRegisterListener)state[2], (JoinPoint)state[3]);
        return null;
    }
}
