package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.BulkCargoWorkActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BulkCargoWorkCall extends AroundClosure {
    public BulkCargoWorkCall(Object[] args) { super(args); }

    /**
     * Slot 0 is the listener instance itself, handed to its own static callNumber along with c_2.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        BulkCargoWorkActivity.CallNumberConfirmListener.callNumber((BulkCargoWorkActivity.CallNumberConfirmListener)state[0], (JoinPoint)state[1]);
        return null;
    }
}
