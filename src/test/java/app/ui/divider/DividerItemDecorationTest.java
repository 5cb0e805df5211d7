/*
 * Builds a 1000 × 1000 RecyclerView holding two 100 px items and a 4 px DividerItemDecoration in a
 * chosen orientation. It records what the decoration draws through a Canvas subclass that keeps
 * each drawRect call. The test compares the first band and the item offsets to the expected
 * rectangles.
 */
package app.ui.divider;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Dividers sit between the rows of a vertical list and between the items of a horizontal one. */
@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {

    private static RecyclerView list(int orientation) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication(), orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Items fill the cross axis and take 100 px along the scroll axis, so item 0 ends
                // at 100.
                item.setLayoutParams(new RecyclerView.LayoutParams(orientation == RecyclerView.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : 100,
                        orientation == RecyclerView.VERTICAL ? 100 : ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Two items leave exactly one gap, so the first recorded band is the only divider
                // checked.
                return 2;
            }
        });
        list.addItemDecoration(new DividerItemDecoration(RuntimeEnvironment.getApplication(), orientation, 4, Color.GRAY));
        // Exact specs fix the list at 1000 × 1000, making every edge predictable.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static List<RectF> bands(RecyclerView list) {
        List<RectF> bands = new ArrayList<>();
        // Only drawRect is overridden, so the list holds rectangles drawn that way and nothing
        // else is recorded.
        list.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, @NonNull Paint paint) {
                bands.add(new RectF(left, top, right, bottom));
            }
        }, list, new RecyclerView.State());
        return bands;
    }

    @Test
    public void bandsFollowTheListOrientation() {
        RecyclerView vertical = list(RecyclerView.VERTICAL);
        // The band starts at item 0's bottom (100) and is 4 px thick, spanning the full 1000 px
        // width.
        assertEquals(new RectF(0, 100, 1000, 104), bands(vertical).get(0));

        RecyclerView horizontal = list(RecyclerView.HORIZONTAL);
        Rect offsets = new Rect();
        horizontal.getItemDecorationAt(0).getItemOffsets(offsets, horizontal.getChildAt(0), horizontal, new RecyclerView.State());
        // A horizontal list gets its 4 px offset on the right only.
        assertEquals(new Rect(0, 0, 4, 0), offsets);
        assertEquals(new RectF(100, 0, 104, 1000), bands(horizontal).get(0));
    }
}
