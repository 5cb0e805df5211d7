/*
 * Calling g invokes PoiSearchAddressActivity.startForResult with a BaseActivity, a String, an
 * OnSelectAddressListener and a c_2 read from slots 0 to 3 of a_5.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.PoiSearchAddressActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class PoiSearchAddressCall extends a_2 {
    public PoiSearchAddressCall(Object[] args) { super(args); }

    /**
     * Returns null after the call.
     */
    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        PoiSearchAddressActivity.startForResult((BaseActivity)state[0], (String)state[1], (PoiSearchAddressActivity.OnSelectAddressListener)state[2], (c_2)state[3]);
        return null;
    }
}
