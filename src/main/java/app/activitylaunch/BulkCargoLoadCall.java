package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.BulkCargoLoadActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BulkCargoLoadCall extends AroundClosure {
    public BulkCargoLoadCall(Object[] args) { super(args); }

    /**
     * Slot 1 goes through e_2.l and slot 2 through e_2.b. The listener in slot 4 must be an
     * OnSubmitFinishListener.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        BulkCargoLoadActivity.launchForResult((BaseActivity)state[0], Conversions.intValue(state[1]), Conversions.booleanValue(state[2]), (JobListBean)state[3], (BulkCargoLoadActivity.OnSubmitFinishListener)state[4], (JoinPoint)state[5]);
        return null;
    }
}
