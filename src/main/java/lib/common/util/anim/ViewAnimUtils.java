/*
 * Holds static helpers for view animations: a horizontal shake built from a translation and a
 * cycle interpolator, and a null-tolerant way to start any animation on a view.
 */
package lib.common.util.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * View animations.
 */
public final class ViewAnimUtils {

    private ViewAnimUtils() {
    }

    /** A short side-to-side shake, shown on a wrong input. */
    public static Animation errorAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // The interpolator outputs sin over four full cycles, scaling the 10 px offset, so the
        // view swings between -10 and +10 px four times in 400 ms and ends back at 0.
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(400);
        return animation;
    }

    public static Animation shake() {
        return errorAnimation();
    }

    public static void play(View view, Animation animation) {
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }
}
