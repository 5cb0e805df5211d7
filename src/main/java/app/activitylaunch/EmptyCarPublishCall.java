package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.EmptyCarPublishActivity;
import com.velbera.truckmarket.ui.model.EmptyCarBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EmptyCarPublishCall extends AroundClosure {
    public EmptyCarPublishCall(Object[] args) { super(args); }

    /**
     * Slot 1 is converted by e_2.l, not cast. Slot 2 must be an EmptyCarBean or null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        EmptyCarPublishActivity.startActivityInternal((Context)state[0], Conversions.intValue(state[1]), (EmptyCarBean)state[2], (JoinPoint)state[3]);
        return null;
    }
}
