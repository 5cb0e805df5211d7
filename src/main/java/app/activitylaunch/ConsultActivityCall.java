/*
 * Calling g invokes ConsultActivity.saveImage with the activity, a String, a Bitmap and a c_2 read
 * from slots 0 to 3 of a_5, then returns null.
 */
package app.activitylaunch;

import android.graphics.Bitmap;

import com.velbera.truckmarket.ui.activity.ConsultActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ConsultActivityCall extends a_2 {
    public ConsultActivityCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        ConsultActivity.saveImage((ConsultActivity)state[0], (String)state[1], (Bitmap)state[2], (c_2)state[3]);
        return null;
    }
}
