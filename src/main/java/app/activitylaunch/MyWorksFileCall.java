package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MyWorksActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyWorksFileCall extends AroundClosure {
    public MyWorksFileCall(Object[] args) { super(args); }

    /**
     * Slot order is Context, String, c_2. A value of the wrong type throws ClassCastException
     * here.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        MyWorksActivity.launch((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
