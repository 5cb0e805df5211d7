package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.TaskJobListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TaskJobListBinderCall extends AroundClosure {
    public TaskJobListBinderCall(Object[] args) { super(args); }

    /**
     * Slot 0 is the holder whose static bind runs, and slot 1 is the trailing c_2.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        TaskJobListActivity.TaskJobListItemHolder.bind((TaskJobListActivity.TaskJobListItemHolder)state[0], (JoinPoint)state[1]);
        return null;
    }
}
