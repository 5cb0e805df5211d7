/*
 * An AspectJ around closure whose run calls BrowserXiTuoH5Activity.launch with a Context, a String
 * and a JoinPoint taken from slots 0, 1 and 2 of its state array.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserXiTuoH5Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserXiTuoH5Call extends AroundClosure {
    public BrowserXiTuoH5Call(Object[] args) { super(args); }

    /**
     * Returns null after the call.
     */
    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.state;
        BrowserXiTuoH5Activity.launch((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
