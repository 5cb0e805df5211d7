package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.ConfirmContainerActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmContainerViewCall extends AroundClosure {
    public ConfirmContainerViewCall(Object[] args) { super(args); }

    /**
     * Slot 0 is the activity instance, passed to the static handleClick together with the View in
     * slot 1.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        ConfirmContainerActivity.handleClick((ConfirmContainerActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
