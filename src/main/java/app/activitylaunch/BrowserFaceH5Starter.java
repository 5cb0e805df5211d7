package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.BrowserFaceH5Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class BrowserFaceH5Starter extends AroundClosure
{
    public BrowserFaceH5Starter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = a_5;
        // After the Context come a String and then c_2. g declares NoSuchMethodException and
        // catches nothing.
        BrowserFaceH5Activity.startWithUrlChecked((Context)state[0], (String)state[1], (JoinPoint)state[2]);
        return null;
    }
}
