/*
 * Supplies the guide pages. The constructor adds three fixed drawable resource ids in display
 * order, and each holder shows its id in the ImageView that is the root view of guide_item.
 */
package com.velbera.truckmarket.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppAdapter;

/**
 *    desc   : 引导页适配器
 */
public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);
        addItem(R.drawable.guide_1_bg);
        addItem(R.drawable.guide_2_bg);
        addItem(R.drawable.guide_3_bg);
    }

    @NonNull
    @Override
    public GuideAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * The cast requires guide_item's root view to be an ImageView.
         */
        private final ImageView mImageView = (ImageView) getItemView();

        private ViewHolder() {
            super(R.layout.guide_item);
        }

        @Override
        public void onBindView(int position) {
            // getItem returns the Integer resource id, which is unboxed for setImageResource.
            mImageView.setImageResource(getItem(position));
        }
    }
}
