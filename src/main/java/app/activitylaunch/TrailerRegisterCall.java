/*
 * Calling g invokes TrailerRegisterActivity.startForResult with a BaseActivity, a TrailerDataBean,
 * an OnRegisterListener and a c_2 read from slots 0 to 3 of a_5.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.TrailerRegisterActivity;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class TrailerRegisterCall extends a_2 {
    public TrailerRegisterCall(Object[] args) { super(args); }

    /**
     * A slot holding another type throws ClassCastException before the call; otherwise returns
     * null.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        TrailerRegisterActivity.startForResult((BaseActivity)state[0], (TrailerDataBean)state[1], (TrailerRegisterActivity.OnRegisterListener)state[2], (c_2)state[3]);
        return null;
    }
}
