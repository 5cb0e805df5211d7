/*
 * Drives a single-selection navigation bar: the adapter holds one selectedPosition, item clicks
 * move it, and each bind marks the icon and title at that position as selected. An optional
 * OnNavigationSelectListener can veto a click through canSelectPosition, while setSelectedPosition
 * moves the selection directly without asking it. Every change rebinds all rows so both the old
 * and the new item update.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;

import com.velbera.truckmarket.app.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 *    desc   : 首页导航栏
 */
public final class HomeNavigationAdapter extends AppAdapter<HomeNavigationAdapter.NavigationItem>
        implements BaseAdapter.OnItemClickListener {

    /**
     * May stay null, in which case clicks change the selection without any check.
     */
    @androidx.annotation.Nullable
    private OnNavigationSelectListener listener;

    public interface OnNavigationSelectListener {

        /**
         * 是否能选择当前位置
         */
        boolean canSelectPosition(int position);
    }

    /**
     * 当前选中的位置
     */
    private int selectedPosition = 0;

    public HomeNavigationAdapter(Context context) {
        super(context);

        // 设置条目点击监听
        setOnItemClickListener(this);
    }

    /**
     * No range or listener check: the position is stored as given and the whole list is rebound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setListener(@androidx.annotation.Nullable OnNavigationSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Re-clicking the selected item returns early, so neither the listener nor a redraw runs.
        if (selectedPosition == position) {
            return;
        }
        if (listener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
        } else if (listener.canSelectPosition(position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count equals the item count at call time, putting all items on one row; items
        // must be present first, since GridLayoutManager rejects a span count of 0.
        return new GridLayoutManager(context, getItemCount(), RecyclerView.VERTICAL, false);
    }

    @androidx.annotation.NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new NavigationViewHolder();
    }

    /**
     * Immutable title and icon pair for one navigation entry.
     */
    public static class NavigationItem {

        private final String title;
        private final Drawable icon;

        public NavigationItem(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    public final class NavigationViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder  {

        private final ImageView iconView;
        private final TextView titleView;

        private NavigationViewHolder() {
            super(R.layout.home_navigation_item);
            iconView = findViewById(R.id.iv_home_navigation_icon);
            titleView = findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {
            // Selection is compared by adapter position, so inserting or removing items without
            // updating selectedPosition shifts the highlight.
            HomeNavigationAdapter.NavigationItem item = getItem(position);
            iconView.setImageDrawable(item.getIcon());
            titleView.setText(item.getTitle());
            //判断是否选中
            iconView.setSelected(selectedPosition == position);
            titleView.setSelected(selectedPosition == position);
        }
    }
}
