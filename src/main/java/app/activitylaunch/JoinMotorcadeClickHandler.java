/*
 * Calls the static ScanClickListener.startScan with the stored listener instance, view and c_2
 * value, and returns null.
 */
package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.JoinMotorcadeActivity.ScanClickListener;

import m.b.b.c_2;
import m.b.c.b.a_2;

// Replays the intercepted call with the arguments captured in a_5.
public class JoinMotorcadeClickHandler extends a_2
{
    public JoinMotorcadeClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object g(Object[] args) {

        Object[] state = a_5;
        // Slot 0 supplies the listener instance the static method acts on; g's parameter is not
        // used.
        ScanClickListener.startScan((ScanClickListener)state[0], (View)state[1], (c_2)state[2]);
        return null;
    }
}
