package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MyFuelCardInfoActivity;
import com.velbera.truckmarket.ui.model.FuelCardListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 油卡详情
 */

public class MyFuelCardInfoStarter extends AroundClosure
{
    public MyFuelCardInfoStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Three slots; slot 1 must be a FuelCardListBean or null, or the cast throws
        // ClassCastException.
        MyFuelCardInfoActivity.launchActivity((Context)state[0], (FuelCardListBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
