package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.SubmitPickingActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitPickingClickHandler extends AroundClosure
{
    public SubmitPickingClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {

        Object[] state = a_5;
        // Slot 0 must be the SubmitPickingActivity itself, because the static onClickBody receives
        // it explicitly.
        SubmitPickingActivity.onClickBody((SubmitPickingActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
