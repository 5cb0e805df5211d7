package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class BrowserStarter extends AroundClosure
{
    public BrowserStarter(Object[] state)
    {
        super(state);
    }

    /**
     * g declares NoSuchMethodException, so it leaves g rather than being handled here.
     */
    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = a_5;
        BrowserActivity.startWrapped((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
