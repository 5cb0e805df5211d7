package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserNoRefreshActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserNoRefreshCall extends AroundClosure {
    public BrowserNoRefreshCall(Object[] args) { super(args); }

    /**
     * Reads four slots: Context, two Strings, c_2. Declares NoSuchMethodException, so callers of g
     * must handle or declare it.
     */
    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.a_5;
        BrowserNoRefreshActivity.launch((Context)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
