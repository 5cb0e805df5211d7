package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.FuelCardRecordActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FuelCardRecordCall extends AroundClosure {
    public FuelCardRecordCall(Object[] args) { super(args); }

    /**
     * Reads three slots: Context, then String, then c_2. A value of the wrong type fails at the
     * cast.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        FuelCardRecordActivity.launch((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
