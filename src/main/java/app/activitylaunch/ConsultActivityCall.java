package app.activitylaunch;

import android.graphics.Bitmap;

import com.velbera.truckmarket.ui.activity.ConsultActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConsultActivityCall extends AroundClosure {
    public ConsultActivityCall(Object[] args) { super(args); }

    /**
     * Slot order is activity, String, Bitmap, c_2. Swapping the String and the Bitmap throws
     * ClassCastException.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        ConsultActivity.saveImage((ConsultActivity)state[0], (String)state[1], (Bitmap)state[2], (JoinPoint)state[3]);
        return null;
    }
}
