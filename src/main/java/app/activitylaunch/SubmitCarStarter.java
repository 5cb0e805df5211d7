/*
 * Calls SubmitCarActivity.launchForResult with six stored values and returns null without reading
 * g's parameter.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.SubmitCarActivity;
import com.velbera.truckmarket.ui.model.SelectCarListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitCarStarter extends a_2
{
    public SubmitCarStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Slot 1 goes through e_2.b and slot 2 through e_2.l; the others are cast to BaseActivity,
        // SelectCarListBean, ResultListener and c_2.
        SubmitCarActivity.launchForResult((BaseActivity)state[0], e_2.b(state[1]), e_2.l(state[2]),(SelectCarListBean)state[3], (SubmitCarActivity.ResultListener)state[4], (c_2)state[5]);
        return null;
    }
}
