/*
 * Lets AspectJ around-advice proceed into EmployDriverRegisterActivity.launchActivity. The state
 * array holds, in order, the Context, the DriverDataBean and the JoinPoint.
 */
package app.ui.launch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that calls the advised method body with the captured arguments.
 */
public class EmployDriverRegisterTask extends AroundClosure {

    public EmployDriverRegisterTask(Object[] datas) {
        super(datas);
    }

    @Override
    public Object run(Object[] datas) {
        // Uses the array given to the constructor rather than datas; a slot of the wrong type
        // throws ClassCastException.
        Object[] state = this.state;
        EmployDriverRegisterActivity.launchActivity((Context) state[0],
                (DriverDataBean) state[1],
                (JoinPoint) state[2]);
        return null;
    }

}
