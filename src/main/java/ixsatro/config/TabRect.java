/*
 * A mutable float rectangle for tab bounds that copies values from a RectF and converts back to
 * one. toRectF builds a new RectF on each call.
 */
package ixsatro.config;

import android.graphics.RectF;

public class TabRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public TabRect() {
    }

    /**
     * top and bottom stay at 0.
     */
    public TabRect(float left, float right) {
        this.left = left;
        this.right = right;
    }

    public TabRect setRect(RectF rect) {
        left = rect.left;
        top = rect.top;
        right = rect.right;
        bottom = rect.bottom;
        return this;
    }

    public RectF toRectF() {
        return new RectF(left, top, right, bottom);
    }

    /**
     * Negative when right is less than left; for example, left 10 and right 40 give 30.
     */
    public float getWidth(){
        return right-left;
    }

    @Override
    public String toString() {
        return "TabValue{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
