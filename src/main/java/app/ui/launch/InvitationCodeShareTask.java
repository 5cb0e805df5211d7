/*
 * Lets AspectJ around-advice proceed into the static MyInvitationCodeActivity.shareBitmap. Slot 0
 * is the activity instance itself, followed by a String, the Bitmap and the JoinPoint.
 */
package app.ui.launch;

import android.graphics.Bitmap;

import com.velbera.truckmarket.ui.activity.boss.MyInvitationCodeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that calls the advised method body with the captured arguments.
 */
public class InvitationCodeShareTask extends AroundClosure {

    public InvitationCodeShareTask(Object[] datas) {
        super(datas);
    }

    @Override
    public Object run(Object[] datas) {
        // Uses the array given to the constructor rather than datas, and returns null after
        // sharing.
        Object[] state = this.state;
        MyInvitationCodeActivity.shareBitmap((MyInvitationCodeActivity) state[0],
                (String) state[1],
                (Bitmap) state[2],
                (JoinPoint) state[3]);
        return null;
    }

}
