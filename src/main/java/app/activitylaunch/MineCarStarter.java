package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MineCarActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Replays the intercepted call with the arguments captured in a_5.
public class MineCarStarter extends AroundClosure
{
    public MineCarStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Slot 1 goes through e_2.b, whereas MineCarIdStarter uses e_2.l for launchWithInt.
        MineCarActivity.launchWithBoolean((Context)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
        return null;
    }
}
