package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.OperatingRecordActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OperatingRecordCall extends AroundClosure {
    public OperatingRecordCall(Object[] args) { super(args); }

    /**
     * Slot 0 must be a BaseActivity, not just any Context, because a plain Context fails the cast.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        OperatingRecordActivity.startActivityInternal((BaseActivity)state[0], (JobListBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
