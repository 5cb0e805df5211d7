package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.EvaluateActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EvaluateCall extends AroundClosure {
    public EvaluateCall(Object[] args) { super(args); }

    /**
     * Slot 1 uses e_2.b and slot 2 uses e_2.l, the reverse of BulkCargoLoadCall. Slot 4 is a
     * String.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        EvaluateActivity.launch((Context)state[0], Conversions.booleanValue(state[1]), Conversions.intValue(state[2]), (JobListBean)state[3], (String)state[4], (JoinPoint)state[5]);
        return null;
    }
}
