/*
 * Turns an app-compat text field into a password field whose end compound drawable is an eye mark
 * drawn in code. The view registers itself as its own touch listener, so every touch first reaches
 * onTouch. Touches inside the mark's strip are consumed, and an ACTION_UP there swaps the
 * transformation method between masked and plain text. Other touches go to the listener stored by
 * setOnTouchListener. setOpen keeps the eye's stroke in step with each swap.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * desc   : A password field with an eye mark at its end; tapping the mark shows or hides the text.
 */
public class PasswordEditText extends AppCompatEditText implements View.OnTouchListener {

    /**
     * Also sits in the end compound drawable slot; its open flag is true while the text shows in
     * plain form.
     */
    private final EyeDrawable eyeDrawable;
    /**
     * Listener given by callers; it is kept here because the view's real touch listener slot holds
     * this view itself.
     */
    private View.OnTouchListener touchListener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 20 dp in pixels; at density 3 this is 60 px, used as both the intrinsic size and the
        // bounds.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        eyeDrawable = new EyeDrawable(0xFF999999, size);
        // setCompoundDrawablesRelative uses the bounds already set on a drawable, so they must be
        // set first.
        eyeDrawable.setBounds(0, 0, size, size);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps any start, top and bottom drawables from the layout and puts the eye in the end
        // slot.
        setCompoundDrawablesRelative(drawables[0], drawables[1], eyeDrawable, drawables[3]);
        // super is called because the override below only stores the listener and would not
        // register this view.
        super.setOnTouchListener(this);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        // The hit strip covers the mark plus the drawable padding on both sides, measured from the
        // end padding. For example, with width 300, end padding 16, mark 60 and drawable padding
        // 8, any x between 216 and 292 is on the mark.
        boolean onMark = x > getWidth() - getPaddingEnd() - eyeDrawable.getIntrinsicWidth() - getCompoundDrawablePadding()
                && x < getWidth() - getPaddingEnd() + getCompoundDrawablePadding();
        if (onMark) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                togglePasswordVisible();
            }
            // Every event on the mark is consumed, so the caller's listener never sees it, and
            // consuming DOWN is what lets the matching UP arrive here.
            return true;
        }
        return touchListener != null && touchListener.onTouch(view, event);
    }

    private void togglePasswordVisible() {
        // The caret position is read before the swap and restored after it, once checked against
        // the text length, so the caret stays where it was.
        int selection = getSelectionEnd();
        // True while the text is masked. In that case the text switches to plain and the eye
        // opens; otherwise the text is masked again and the slash is drawn.
        boolean visible = getTransformationMethod() instanceof PasswordTransformationMethod;
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eyeDrawable.setOpen(visible);
        if (getText() != null && selection >= 0 && selection <= getText().length()) {
            setSelection(selection);
        }
    }

    /**
     * An eye outline drawn in code; a stroke across it while the text is hidden.
     */
    static final class EyeDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final int size;
        private boolean open;

        EyeDrawable(int color, int size) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
        }

        void setOpen(boolean open) {
            this.open = open;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Every shape scales with the bounds. For 60 px the stroke is 5 px, the oval is inset
            // 6 px at the sides and 15 px at top and bottom, and the pupil radius is 7.5 px.
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            paint.setStrokeWidth(w / 12);
            oval.set(b.left + w / 10, b.top + h / 4, b.right - w / 10, b.bottom - h / 4);
            canvas.drawOval(oval, paint);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), h / 8, paint);
            // The slash runs from bottom-left to top-right, inset by an eighth on each side.
            if (!open) {
                canvas.drawLine(b.left + w / 8, b.bottom - h / 8, b.right - w / 8, b.top + h / 8, paint);
            }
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
            // Only strokes are drawn, so the rest of the bounds stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
