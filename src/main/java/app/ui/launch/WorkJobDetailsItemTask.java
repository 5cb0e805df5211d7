/*
 * Lets AspectJ around-advice proceed into the static CallContactListener.dialContact. The listener
 * comes from slot 0 and the JoinPoint from slot 1.
 */
package app.ui.launch;

import com.velbera.truckmarket.ui.activity.boss.WorkJobDetailsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that calls the advised method body with the captured arguments.
 */
public class WorkJobDetailsItemTask extends AroundClosure {

    public WorkJobDetailsItemTask(Object[] datas) {
        super(datas);
    }

    @Override
    public Object run(Object[] datas) {
        // Uses the array given to the constructor rather than datas, and returns null after
        // dialling.
        Object[] state = this.state;
        WorkJobDetailsActivity.CallContactListener.dialContact((WorkJobDetailsActivity.CallContactListener) state[0], (JoinPoint) state[1]);
        return null;
    }

}
