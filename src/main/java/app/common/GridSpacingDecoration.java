/*
 * Adds spacing around the cells of a grid RecyclerView. Each cell gets left and bottom offsets,
 * cells in the first row also get a top offset, and the last cell of each row also gets a right
 * offset. This leaves one spacing value at the outer edges and between neighbouring cells. Both
 * drawing hooks do nothing.
 */
package app.common;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        final int pos = parent.getChildAdapterPosition(view);
        // The layout manager must be a GridLayoutManager, or the cast throws ClassCastException.
        final int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        // The row and column tests assume that every item takes one span. For example, with
        // spanCount 3, positions 2, 5 and 8 get the right offset and positions 0 to 2 get the top
        // offset.
        if ((pos + 1) % spanCount == 0) {
            outRect.right = spacing;
        }
        if (pos < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = outRect.left = spacing;
    }

    @Override public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // do nothing
    }

    @Override public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // do nothing
    }
}
