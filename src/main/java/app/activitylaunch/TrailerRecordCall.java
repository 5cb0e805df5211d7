package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.TrailerRecordActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TrailerRecordCall extends AroundClosure {
    public TrailerRecordCall(Object[] args) { super(args); }

    /**
     * Slot layout is Context, String, c_2, the same as FuelCardRecordCall. The args parameter is
     * ignored.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        TrailerRecordActivity.launch((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
