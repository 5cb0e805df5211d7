/*
 * An AspectJ around closure whose run calls the four-argument BrowserXiTuoH5Activity.launch,
 * taking a Context, two Strings and a JoinPoint from slots 0 to 3 of its state array.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserXiTuoH5Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserXiTuoH5UrlCall extends AroundClosure {
    public BrowserXiTuoH5UrlCall(Object[] args) { super(args); }

    /**
     * Returns null after the launch call.
     */
    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.state;
        BrowserXiTuoH5Activity.launch((Context)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
