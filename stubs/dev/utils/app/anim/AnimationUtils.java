/* Stand-in for DevUtils' AnimationUtils (dev.utils.app.anim): not served here. */
package dev.utils.app.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public final class AnimationUtils {

    private AnimationUtils() {
    }

    /** A horizontal shake: 10 px to each side, 7 cycles in 700 ms. */
    public static TranslateAnimation getShakeAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0f, 10f, 0f, 0f);
        animation.setInterpolator(new CycleInterpolator(7));
        animation.setDuration(700L);
        return animation;
    }

    /** Starts the animation on the view; false when either is null. */
    public static boolean startAnimation(final View view, final Animation animation) {
        if (view == null || animation == null) {
            return false;
        }
        view.startAnimation(animation);
        return true;
    }
}
