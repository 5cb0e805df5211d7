/*
 * Draws an on/off switch as a rounded track with a white round thumb and keeps the checked state
 * through the Checkable methods. Clicks go through performClick, which toggles before the normal
 * click handling, and setChecked redraws and notifies the listener only when the value actually
 * changes.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.hjq.base.R;

/**
 * desc   : An on/off switch: a rounded track with a round thumb; a click toggles it.
 */
public class SwitchButton extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checked = array.getBoolean(R.styleable.SwitchButton_android_checked, false);
        // The enabled flag comes from the layout and defaults to true; a disabled switch draws its
        // track half transparent.
        setEnabled(array.getBoolean(R.styleable.SwitchButton_android_enabled, true));
        array.recycle();
        // Clickable so that taps reach performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The switch toggles before super runs, so an OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // The same value returns early, with no redraw and no listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 48 x 28 dp; exact sizes from the layout take over.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF51D367 : 0xFFDDDDDD);
        // Halves only the track's alpha; the following setColor call restores full alpha for the
        // thumb.
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb centre sits one radius from the left edge when off and from the right edge
        // when on. Its radius leaves a margin of h/14: for example, h 28 gives a track radius of
        // 14 and a thumb radius of 12.
        float thumbX = checked ? w - radius : radius;
        canvas.drawCircle(thumbX, radius, radius - h / 14f, paint);
    }

    public interface OnCheckedChangeListener {

        /**
         * The switch was turned on or off.
         */
        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
