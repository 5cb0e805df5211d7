package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.DriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DriverRegisterSaveCall extends AroundClosure {
    public DriverRegisterSaveCall(Object[] args) { super(args); }

    /**
     * Ignores args and reads Context, DriverDataBean and c_2 from slots 0 to 2 of a_5. Always
     * returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        DriverRegisterActivity.launch((Context)state[0], (DriverDataBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
