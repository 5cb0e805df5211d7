package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MineCarActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Replays the intercepted call with the arguments captured in a_5.
public class MineCarIdStarter extends AroundClosure
{
    public MineCarIdStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Slot 1 goes through e_2.l; this starter differs from MineCarStarter only in this helper
        // and the launch method.
        MineCarActivity.launchWithInt((Context)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
