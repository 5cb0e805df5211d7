/*
 * Calls MyFuelCardInfoActivity.launchActivity with a stored context, FuelCardListBean and c_2
 * value, returning null without reading g's parameter.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MyFuelCardInfoActivity;
import com.velbera.truckmarket.ui.model.FuelCardListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

/**
 * 油卡详情
 */

public class MyFuelCardInfoStarter extends a_2
{
    public MyFuelCardInfoStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // An element in slot 1 that is not a FuelCardListBean throws ClassCastException.
        MyFuelCardInfoActivity.launchActivity((Context)state[0], (FuelCardListBean)state[1], (c_2)state[2]);
        return null;
    }
}
