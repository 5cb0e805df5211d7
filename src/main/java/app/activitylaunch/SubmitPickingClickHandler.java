/*
 * Calls the static SubmitPickingActivity.onClickBody with the stored activity instance, view and
 * c_2 value, then returns null.
 */
package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.SubmitPickingActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitPickingClickHandler extends a_2
{
    public SubmitPickingClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {

        Object[] state = a_5;
        // Slot 0 must be a SubmitPickingActivity, not merely a BaseActivity.
        SubmitPickingActivity.onClickBody((SubmitPickingActivity)state[0], (View)state[1], (c_2)state[2]);
        return null;
    }
}
