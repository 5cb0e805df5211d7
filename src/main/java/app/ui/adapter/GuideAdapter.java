/*
 * Shows a fixed sequence of three guide-page drawables in a RecyclerView, one per item. The
 * constructor fills the list with resource ids, and each GuideViewHolder puts the id at its
 * position into its whole item view as an image.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.truck.market.base.BaseListAdapter;
import com.velbera.truckmarket.R;

/**
 *    desc   : 引导页界面 RecyclerView 适配器
 */
public final class GuideAdapter extends BaseListAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);
        // The order of these adds is the order in which the guide pages appear.
        add(R.drawable.guide_1_bg);
        add(R.drawable.guide_2_bg);
        add(R.drawable.guide_3_bg);
    }

    @NonNull
    @Override
    public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuideViewHolder();
    }

    public final class GuideViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView imageView;

        private GuideViewHolder() {
            super(R.layout.guide_item);
            // The root view of guide_item is cast directly, so that layout's root must be an
            // ImageView.
            imageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            imageView.setImageResource(getItem(position));
        }
    }
}
