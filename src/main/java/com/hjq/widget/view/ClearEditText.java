/*
 * Puts a clear mark in the end compound slot of an input field and shows it only while the field
 * is focused and holds text. Focus changes and focused text changes each recompute this. The view
 * registers itself as its own touch and focus listener through super, and its public setters only
 * store the outside listeners, which it then calls after its own handling. A touch on the mark is
 * consumed, and ACTION_UP there empties the field.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * desc   : An input field with a clear mark at its end while it has focus and text; tapping the
 *          mark empties the field.
 */
public class ClearEditText extends AppCompatEditText
        implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    private final Drawable clearDrawable;
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 18dp in pixels, for example 54px at density 3.0.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearDrawable = new CrossDrawable(0xFFBBBBBB, size);
        // setCompoundDrawablesRelative draws with the bounds the drawable already has, so they are
        // set here once.
        clearDrawable.setBounds(0, 0, size, size);
        // The mark starts hidden even when the layout supplies text, and appears on the first
        // focus.
        setClearVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearVisible(boolean visible) {
        // onTouch checks this flag, so it must match whether the mark is in the end slot.
        clearDrawable.setVisible(visible, false);
        // The start, top and bottom drawables (indices 0, 1 and 3) are kept; only the end slot
        // changes.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Stored rather than registered, because registering would replace this view as its own
        // touch listener.
        touchListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // Stored for the same reason, and called from onFocusChange after the mark is updated.
        focusChangeListener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        setClearVisible(hasFocus && getText() != null && getText().length() > 0);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The hit zone is the mark plus the drawable padding on both sides. Example: width 600,
        // paddingEnd 30, mark 54 and padding 12 give 504 < x < 582.
        int x = (int) event.getX();
        // The mark sits at the end, inside the padding.
        boolean onMark = clearDrawable.isVisible()
                && x > getWidth() - getPaddingEnd() - clearDrawable.getIntrinsicWidth() - getCompoundDrawablePadding()
                && x < getWidth() - getPaddingEnd() + getCompoundDrawablePadding();
        if (onMark) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            // Every event in the zone is consumed, so DOWN and MOVE there never reach the outside
            // listener or the text editing.
            return true;
        }
        // Outside the mark the outside listener decides. Without one, false lets EditText handle
        // the touch as usual.
        return touchListener != null && touchListener.onTouch(view, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes while the field is unfocused leave the mark alone; onFocusChange corrects
        // it on the next focus.
        if (isFocused()) {
            setClearVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A small round mark with a cross, drawn in code.
     */
    static final class CrossDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        CrossDrawable(int color, int size) {
            this.size = size;
            paint.setColor(color);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Draws to the bounds rather than the intrinsic size, with a radius of half the
            // shorter side.
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r, paint);
            int color = paint.getColor();
            paint.setColor(Color.WHITE);
            // Example: r = 27 gives a 5.4px stroke and arms reaching 10.8px from the centre on
            // each axis.
            paint.setStrokeWidth(r / 5);
            float d = r / 2.5f;
            // drawLine strokes even though the paint style is FILL.
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, paint);
            // The grey is restored so that the next draw fills the circle with it again.
            paint.setColor(color);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners of the bounds, outside the circle, stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
