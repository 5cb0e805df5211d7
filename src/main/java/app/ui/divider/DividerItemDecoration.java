/*
 * Draws separators between the items of a RecyclerView laid out in a line. getItemOffsets reserves
 * a gap of dividerHeight after every item, and onDraw then paints a band into that gap for each
 * attached child. The band comes from the theme's listDivider drawable, a drawable resource, or a
 * solid paint, depending on which constructor built the decoration. The gap sits below items in a
 * vertical list and to their right in a horizontal one.
 */
package app.ui.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

/**
 * 分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * The only attribute read; index 0 of the TypedArray below maps to it.
     */
    private static final int[] ATTRS ={android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    /**
     * Thickness in pixels of both the reserved gap and the drawn band; 2 unless a constructor
     * replaces it.
     */
    private int dividerHeight = 2;
    /**
     * Set only by the color constructor; while null, no rectangle is filled.
     */
    private Paint dividerPaint;

    /** A divider between the rows of a vertical list. */
    public DividerItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected before the theme
        // is read.
        if(orientation!=LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL){
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The drawable has already been read; the TypedArray must not be used after recycle.
        a.recycle();
    }

    /**
     * @param context      上下文
     * @param orientation  列表方向
     * @param drawableRes  drawable资源文件
     */
    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        this(context, orientation);
        // Replaces the theme drawable, and the thickness becomes this drawable's intrinsic height;
        // in a horizontal list that height is used as the band's width.
        divider = ContextCompat.getDrawable(context, drawableRes);
        dividerHeight = divider.getIntrinsicHeight();
    }

    /**
     * @param context      上下文
     * @param orientation  列表方向
     * @param dividerHeight  分割线尺寸(高)
     * @param dividerColor   分割线颜色
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme drawable set by the delegated constructor is kept, so when it is non-null both
        // it and the colored rectangle are drawn, with the rectangle on top.
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Used for VERTICAL; draws a band across the padded width directly under each attached
     * child.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Example: a child whose bottom is 300, with bottomMargin 4 and dividerHeight 2, gets
            // a band from 304 to 306.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if(divider!=null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Mirror of drawHorizontal, used for HORIZONTAL lists: a band spanning the padded height,
     * placed to the right of each attached child.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() -
                parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Example: right edge 120 with rightMargin 0 and dividerHeight 2 gives a band from x
            // 120 to 122.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if(divider!=null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, reserves dividerHeight after it, at the bottom or right by
        // orientation.
        outRect.set(0, 0, 0, dividerHeight);
        // Overwrites the bottom offset instead of adding to it, so a horizontal item reserves only
        // a right gap.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The method names follow the band's shape, not the list's direction: a horizontal list
        // needs vertical bands.
        if(orientation== LinearLayoutManager.HORIZONTAL){
            drawVertical(c, parent);
        }else {
            drawHorizontal(c, parent);
        }
    }

}
