/*
 * Calling g invokes EmptyCarPublishActivity.startActivityInternal with the Context in slot 0, slot
 * 1 sent through e_2.l, the EmptyCarBean in slot 2 and the c_2 in slot 3.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.EmptyCarPublishActivity;
import com.velbera.truckmarket.ui.model.EmptyCarBean;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class EmptyCarPublishCall extends a_2 {
    public EmptyCarPublishCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        EmptyCarPublishActivity.startActivityInternal((Context)state[0], e_2.l(state[1]), (EmptyCarBean)state[2], (c_2)state[3]);
        return null;
    }
}
