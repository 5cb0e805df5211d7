/*
 * An AspectJ around closure whose run calls ExceptionListActivity.launchActivity with the Context,
 * JobListBean and JoinPoint held in slots 0, 1 and 2 of its state array.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.ExceptionListActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExceptionListCall extends AroundClosure {
    public ExceptionListCall(Object[] args) { super(args); }

    /**
     * Returns null once the launch call finishes.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ExceptionListActivity.launchActivity((Context)state[0], (JobListBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
