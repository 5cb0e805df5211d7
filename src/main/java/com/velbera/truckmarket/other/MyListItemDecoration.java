/*
 * Draws a solid bar under every child of a RecyclerView. getItemOffsets reserves a gap of
 * lingHeight pixels below each item. onDrawOver then paints a bar of the same height into that
 * gap, using the shared Paint and lingHeight set once in the constructor.
 */
package com.velbera.truckmarket.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;

/**
 * 分割线绘制
 */
public class MyListItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;

    private int lingHeight = 0;

    public MyListItemDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.black20));
        // The default bar is 3 dp; at density 2.0 that is 6 px.
        lingHeight = dpToPx(context, 3);
    }

    /**
     * @param context 上下文
     * @param color   颜色
     * @param height  高度 dp
     */
    public MyListItemDecoration(Context context, @ColorRes int color, int height) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(color));
        lingHeight = dpToPx(context, height);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last one included, gets this bottom gap, and there is none on other
        // sides.
        outRect.set(0, 0, 0, lingHeight);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int cCount = parent.getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin, so it fills the gap reserved by
            // getItemOffsets.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int buttom = top + lingHeight;
            int left = child.getLeft();
            // The bar spans the child's width, not the RecyclerView's width.
            int right = left + child.getWidth();
            c.drawRect(left, top, right, buttom, mPaint);
        }
    }

    int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: density 1.5 × 3 dp = 4.5, which becomes 5 px.
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }
}
