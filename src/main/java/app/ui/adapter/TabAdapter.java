/*
 * Drives a row of tabs from a list of titles. A tab uses either a design style with an underline
 * or a sliding style whose text grows when selected. The adapter listens to its own item clicks
 * and its own data changes. A click moves selectedPosition, which an optional TabSelectListener
 * may veto, and then rebinds the rows. A change in item count rebuilds the grid layout manager so
 * the column count keeps up. Every item uses the single view type chosen at construction, and that
 * type decides which holder is created.
 */
package app.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.truck.market.base.BaseListAdapter;
import com.velbera.truckmarket.R;

/**
 *    desc   : 标签导航适配器
 */
public final class TabAdapter extends BaseListAdapter<String>
        implements BaseAdapter.OnItemClickListener {

    /** 滑动条方式 */
    public static final int TYPE_SLIDING = 2;
    /** 设计方式 */
    public static final int TYPE_DESIGN = 1;

    /** 选项卡选择监听 */
    @Nullable
    private TabSelectListener listener;

    /** 当前选中的位置 */
    private int selectedPosition = 0;

    /** 是否是网格模式 */
    private final boolean gridLayout;
    /** 视图类型 */
    private final int viewType;

    /**
     * By default the adapter uses the design style in grid mode.
     */
    public TabAdapter(Context context) {
        this(context, TYPE_DESIGN, true);
    }

    public TabAdapter(Context context, int viewType, boolean gridLayout) {
        super(context);
        this.viewType = viewType;
        this.gridLayout = gridLayout;
        // The adapter registers itself for its own item clicks, and registers a data observer so
        // the grid span count follows changes in the item count.
        setOnItemClickListener(this);
        registerAdapterDataObserver(new TabDataObserver());
    }

    /**
     * 设置选择指定 Tab 监听
     */
    public void setTabSelectListener(@Nullable TabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 获得当前选择的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置当前选中的位置
     */
    public void setSelectedPosition(int position) {
        // If the position is unchanged, nothing happens. Otherwise only the old and new rows are
        // rebound; for example, moving from 0 to 2 notifies items 0 and 2.
        if (selectedPosition == position) return;
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    /**
     * BaseAdapter.OnItemClickListener
     */

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Clicking the tab that is already selected does nothing.
        if (selectedPosition == position) return;

        // With no listener set, every click is accepted.
        if (listener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // The listener can refuse the switch by returning false, and the selection then stays
        // where it was. When the switch is accepted, the whole list is rebound, not just the two
        // rows that changed.
        if (listener.onTabSelect(recyclerView, position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // In grid mode each tab gets its own column in a single row, so 4 titles give 4 columns.
        // An empty list still gets 1 column, because GridLayoutManager rejects a span count below
        // 1. Otherwise the tabs sit in one horizontal scrolling line.
        if (gridLayout) {
            int spanCount = getItemCount();
            if (spanCount < 1) {
                spanCount = 1;
            }
            return new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        } else {
            return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored. All items share the type chosen at construction, and
        // onCreateViewHolder switches on that type.
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no item animator, the rebinds caused by selection changes play no default change
        // animation; the sliding style animates its own text size instead.
        recyclerView.setItemAnimator(null);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the two constants throws, so the viewType passed to the constructor
        // must be TYPE_SLIDING or TYPE_DESIGN.
        switch (viewType) {
            case TYPE_SLIDING:
                return new SlidingTabViewHolder();
            case TYPE_DESIGN:
                return new DesignTabViewHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    /**
     * <p>设计方式 Tab 条目</p>
     */
    public final class DesignTabViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView titleText;
        private final View line;

        private DesignTabViewHolder() {
            super(R.layout.tab_item_design);
            titleText = findViewById(R.id.tv_tab_design_title);
            line = findViewById(R.id.v_tab_design_line);

            // In grid mode the item is stretched to fill its column; in linear mode it keeps the
            // width set in its layout.
            if (!TabAdapter.this.gridLayout) {
                return;
            }
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleText.setText(getItem(position));
            // The selected state of the text and the visibility of the underline follow
            // selectedPosition on every bind, so only the selected row shows the line.
            titleText.setSelected(selectedPosition == position);
            line.setVisibility(selectedPosition != position ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * <p>滑动条方式 Tab 条目</p>
     */
    public final class SlidingTabViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder
        implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleText;
        private final View line;

        private final int normalSize;
        private final int selectedSize;

        private SlidingTabViewHolder() {
            super(R.layout.tab_item_sliding);
            titleText = findViewById(R.id.tv_tab_sliding_title);
            line = findViewById(R.id.v_tab_sliding_line);

            // Both sizes are read in pixels from sp dimensions and applied in pixels, so the
            // comparison in onBindView and the animation all use one unit.
            normalSize = (int) getResources().getDimension(com.hjq.base.R.dimen.sp_14);
            selectedSize = (int) getResources().getDimension(com.hjq.base.R.dimen.sp_15);
            // A new holder starts at the normal size, and onBindView then animates it up if its
            // row is the selected one.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);

            if (!TabAdapter.this.gridLayout) {
                return;
            }
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleText.setText(getItem(position));
            titleText.setSelected(selectedPosition == position);
            line.setVisibility(selectedPosition != position ? View.INVISIBLE : View.VISIBLE);

            // The current pixel size is compared so that an animation runs only when the size has
            // to change. A row that is still selected and already at the selected size is left
            // alone, while a row that was just deselected animates back down.
            int textSize = (int) titleText.getTextSize();
            if (selectedPosition == position) {
                if (textSize != selectedSize) {
                    // 正常值到选中值
                    startAnimator(normalSize, selectedSize);
                }
            } else {
                if (textSize != normalSize) {
                    // 选中值到正常值
                    startAnimator(selectedSize, normalSize);
                }
            }
        }

        /**
         * 开始动画
         */
        private void startAnimator(int start, int end) {
            // Each step of this 100 ms integer animation is passed to onAnimationUpdate, which
            // sets the text size in pixels.
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }

        /**
         * ValueAnimator.AnimatorUpdateListener
         */

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The animated value is an Integer because the animator was built with ofInt.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer) valueAnimator.getAnimatedValue());
        }
    }

    /**
     * <p>标签选择监听</p>
     */
    public interface TabSelectListener {

        /**
         * 选择标签
         */
        boolean onTabSelect(RecyclerView recyclerView, int position);
    }

    /**
     * <p>列表数据观察者</p>
     */
    public final class TabDataObserver extends RecyclerView.AdapterDataObserver {

        private TabDataObserver() {
        }

        @Override
        public void onChanged() {
            // A full data change may alter the item count, so the grid is rebuilt.
            refreshLayoutManager();
        }

        /**
         * Changes to item content keep the count the same, so the layout is not rebuilt.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // An insertion changes the count and therefore the number of grid columns.
            refreshLayoutManager();
        }

        /**
         * A move keeps the count the same, so nothing needs rebuilding.
         */
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // After a removal the grid is rebuilt, and then the selection is clamped to
            // positionStart minus itemCount. For example, removing 1 item at position 3 while
            // position 4 is selected gives a limit of 2, so position 2 becomes selected.
            refreshLayoutManager();
            int selectedPosition = getSelectedPosition();
            int maxSelectedPosition = positionStart - itemCount;
            if (selectedPosition > maxSelectedPosition) {
                setSelectedPosition(maxSelectedPosition);
            }
        }

        private void refreshLayoutManager() {
            // Linear mode has no span count to adjust.
            if (!gridLayout) {
                return;
            }

            RecyclerView recyclerView = getRecyclerView();
            // When no RecyclerView is available there is nothing to update.
            if (recyclerView == null) {
                return;
            }
            // Setting a new manager makes the RecyclerView lay out again, with a span count taken
            // from the current item count.
            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }
    }
}
