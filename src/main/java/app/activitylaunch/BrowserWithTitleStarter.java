package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class BrowserWithTitleStarter extends AroundClosure
{
    public BrowserWithTitleStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = a_5;
        // Slots 1 and 2 are both String, so swapping them is not caught by any cast.
        BrowserActivity.startWithTitleWrapped((Context)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
