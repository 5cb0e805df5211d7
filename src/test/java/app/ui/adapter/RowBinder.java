package app.ui.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.robolectric.Robolectric;

import java.util.List;

/** Puts an adapter in a RecyclerView of a real activity, lays it out and hands back one row. */
final class RowBinder {

    private RowBinder() {
    }

    static <T> View row(BaseQuickAdapter<T, ?> adapter, List<T> items, int position) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setList(items);
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        list.measure(width, height);
        list.layout(0, 0, 1080, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " was not laid out");
        }
        return row;
    }

    /** Binds item 0 into a row, then item 1 into the same holder, as when the row is recycled. */
    @SuppressWarnings("unchecked")
    static <T, VH extends BaseViewHolder> View rebound(BaseQuickAdapter<T, VH> adapter, List<T> items) {
        View row = row(adapter, items, 0);
        adapter.onBindViewHolder((VH) ((RecyclerView) row.getParent()).getChildViewHolder(row), 1);
        return row;
    }
}
