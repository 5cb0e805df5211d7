/*
 * Calls the static SubmitReceiptActivity.onClickBody with the stored activity, view and c_2 value
 * and returns null.
 */
package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.SubmitReceiptActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class SubmitReceiptClickHandler extends a_2
{
    public SubmitReceiptClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {
        // Reassigning the parameter drops the caller's array, so only the stored one is read.
        args = a_5;
        SubmitReceiptActivity.onClickBody((SubmitReceiptActivity)args[0], (View)args[1], (c_2)args[2]);
        return null;
    }
}
