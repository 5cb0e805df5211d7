/*
 * Invokes the static ItemChildClickListener.onItemChildClickWeave with five stored values, the
 * listener instance first, and returns null.
 */
package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.CommonListRefreshActivity.ItemChildClickListener;

import f.d.a.b.a.r;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

// Replays the intercepted call with the arguments captured in a_5.
public class CommonListRefreshClickHandler extends a_2
{
    public CommonListRefreshClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = a_5;
        // Slot 3 is not cast but passed through e_2.l before reaching the target; slots 0, 1, 2
        // and 4 are plain casts.
        ItemChildClickListener.onItemChildClickWeave(
                (ItemChildClickListener)state[0], (r)state[1],
                (View)state[2], e_2.l(state[3]), (c_2)state[4]
        );
        return null;
    }
}
