/*
 * Interpolates each edge of a TabRect linearly between a start value and an end value for an
 * animator.
 */
package ixsatro.config;

import android.animation.TypeEvaluator;

/**
 * tab的动画估值器
 */
public class TabRectEvaluator implements TypeEvaluator<TabRect> {
    /**
     * One instance is reused by every evaluate call, so each result overwrites the last; copy it
     * to keep it.
     */
    public TabRect result = new TabRect();
    @Override
    public TabRect evaluate(float fraction, TabRect startValue, TabRect endValue) {
        // Example: left going from 0 to 100 at fraction 0.25 gives 25.
        result.left = startValue.left + (endValue.left-startValue.left)*fraction;
        result.top = startValue.top + (endValue.top - startValue.top) * fraction;
        result.bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction;
        result.right = startValue.right + (endValue.right - startValue.right) * fraction;
        return result;
    }
}
