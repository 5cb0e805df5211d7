package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserNoRefreshActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class BrowserNoRefreshStarter extends AroundClosure
{
    public BrowserNoRefreshStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {

        Object[] state = a_5;
        // Three slots; g declares NoSuchMethodException and catches nothing here.
        BrowserNoRefreshActivity.start((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
