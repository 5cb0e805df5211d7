package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.SubmitReceiptActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitReceiptClickHandler extends AroundClosure
{
    public SubmitReceiptClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The incoming args are overwritten at once, so only a_5 is read.
        args = a_5;
        SubmitReceiptActivity.onClickBody((SubmitReceiptActivity)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }
}
