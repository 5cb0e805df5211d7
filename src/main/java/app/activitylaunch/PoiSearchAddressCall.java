package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.PoiSearchAddressActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PoiSearchAddressCall extends AroundClosure {
    public PoiSearchAddressCall(Object[] args) { super(args); }

    /**
     * Needs a BaseActivity in slot 0 and the OnSelectAddressListener in slot 2, between the String
     * and c_2.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        PoiSearchAddressActivity.startForResult((BaseActivity)state[0], (String)state[1], (PoiSearchAddressActivity.OnSelectAddressListener)state[2], (JoinPoint)state[3]);
        return null;
    }
}
