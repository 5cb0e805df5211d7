/*
 * Draws a coloured diagonal band across the top-right or top-left corner of the view, sized by the
 * shorter side, and writes the text centred along the band at 45 degrees. Text, colours, text
 * size, band thickness and corner come from layout attributes, and setText and setColorBackground
 * trigger a redraw.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.hjq.base.R;

/**
 * desc   : A corner ribbon: a slanted band across the top-left or top-right corner with text
 *          written along it.
 */
public class SlantedTextView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Rect textBounds = new Rect();

    /**
     * Never null: setText turns null into an empty string, and an empty text skips drawing the
     * label.
     */
    private CharSequence text = "";
    /** Band thickness in pixels. */
    private int slantedHeight;
    /** true: band across the top-right corner; false: top-left. */
    private boolean rightSide;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlantedTextView);
        CharSequence attrText = array.getText(R.styleable.SlantedTextView_android_text);
        if (attrText != null) {
            text = attrText;
        }
        textPaint.setColor(array.getColor(R.styleable.SlantedTextView_android_textColor, Color.WHITE));
        textPaint.setTextSize(array.getDimension(R.styleable.SlantedTextView_android_textSize, 12 * density));
        backgroundPaint.setColor(array.getColor(R.styleable.SlantedTextView_slantedBackground, Color.RED));
        slantedHeight = array.getDimensionPixelSize(R.styleable.SlantedTextView_slantedHeight, (int) (20 * density));
        // An attribute value of 1, or none, puts the band at the top right; any other value puts
        // it at the top left.
        rightSide = array.getInt(R.styleable.SlantedTextView_slantedGravity, 1) == 1;
        array.recycle();
        // Centre alignment makes drawText's x the middle of the label, which the rotated origin
        // depends on.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Sets the band colour from a colour resource id (callers pass R.color ids).
     */
    public void setColorBackground(@ColorRes int id) {
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), id));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The corner square uses the shorter side, and the band can be no thicker than that
        // square.
        float size = Math.min(w, h);
        float band = Math.min(slantedHeight, size);
        // The band runs from (size - band) to size along both edges of the corner.
        path.reset();
        // The band lies between the diagonal at distance size - band from the corner and the
        // diagonal at distance size. For example, with w = h = 100 and band 20 on the right side,
        // the corners are (0,0), (20,0), (100,80) and (100,100).
        if (rightSide) {
            path.moveTo(w - size, 0);
            path.lineTo(w - size + band, 0);
            path.lineTo(w, size - band);
            path.lineTo(w, size);
        } else {
            path.moveTo(0, size - band);
            path.lineTo(size - band, 0);
            path.lineTo(size, 0);
            path.lineTo(0, size);
        }
        path.close();
        canvas.drawPath(path, backgroundPaint);

        String label = text.toString();
        if (label.isEmpty()) {
            return;
        }
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        // The text centre sits on the middle line of the band.
        float mid = size - band / 2f;
        // The band's middle line meets both edges at distance mid from the corner, so its midpoint
        // is mid/2 along each edge. With mid 90 on a 100 px right-side view, the origin moves to
        // (55, 45).
        canvas.save();
        if (rightSide) {
            canvas.translate(w - mid / 2f, mid / 2f);
            // The right side turns clockwise to follow the band down to the right; the left side
            // turns counter-clockwise.
            canvas.rotate(45);
        } else {
            canvas.translate(mid / 2f, mid / 2f);
            canvas.rotate(-45);
        }
        // Placing the baseline half the text height below the origin centres the glyph bounds on
        // the band's middle line.
        canvas.drawText(label, 0, textBounds.height() / 2f, textPaint);
        // Restoring undoes the move and rotation for any later drawing.
        canvas.restore();
    }
}
