package app.activitylaunch;

import com.hjq.bar.TitleBar;
import com.velbera.truckmarket.ui.activity.MyWorksActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyWorksTitleBarCall extends AroundClosure {
    public MyWorksTitleBarCall(Object[] args) { super(args); }

    /**
     * Slot 0 must be a MyWorksActivity and slot 1 a TitleBar. A null passes the casts unchecked.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        MyWorksActivity.initTitleBar((MyWorksActivity)state[0], (TitleBar)state[1], (JoinPoint)state[2]);
        return null;
    }
}
