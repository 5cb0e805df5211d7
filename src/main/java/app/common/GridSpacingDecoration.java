package app.common;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.p0;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override public void getItemOffsets(@p0 Rect outRect, @p0 View view, RecyclerView parent, @p0 RecyclerView.State state) {
        final int pos = parent.getChildAdapterPosition(view);
        // Requires a GridLayoutManager; any other layout manager makes this cast throw.
        final int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        // With 3 spans, positions 2, 5 and 8 end a row and get right spacing. Only the first row
        // gets top spacing, and every item gets left and bottom.
        if ((pos + 1) % spanCount == 0) {
            outRect.right = spacing;
        }
        if (pos < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = outRect.left = spacing;
    }

    @Override public void onDraw(@p0 Canvas c, @p0 RecyclerView parent, @p0 RecyclerView.State state) {
        // do nothing
    }

    @Override public void onDrawOver(@p0 Canvas c, @p0 RecyclerView parent, @p0 RecyclerView.State state) {
        // do nothing
    }
}
