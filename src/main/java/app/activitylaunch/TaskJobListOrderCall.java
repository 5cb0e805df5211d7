package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskJobListOrderCall extends AroundClosure {
    public TaskJobListOrderCall(Object[] args) { super(args); }

    /**
     * Slot 1 must hold a TruckOrderBean; the holder calls on TaskJobListActivity use different
     * slot layouts.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        TaskJobListActivity.launch((Context)state[0], (TruckOrderBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
