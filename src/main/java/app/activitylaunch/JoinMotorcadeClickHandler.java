package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.JoinMotorcadeActivity.ScanClickListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class JoinMotorcadeClickHandler extends AroundClosure
{
    public JoinMotorcadeClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {

        Object[] state = a_5;
        // Slot 0 is the listener instance itself, passed to startScan before the view and c_2.
        ScanClickListener.startScan((ScanClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
