/*
 * Shows a list of image sources as zoomable previews. Each string item is handed to Glide, which
 * loads it into the PhotoView that is the root view of image_preview_item, and the load uses the
 * adapter's context.
 */
package com.velbera.truckmarket.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.base.BaseAdapter;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppAdapter;
import com.velbera.truckmarket.http.glide.GlideApp;

/**
 *    desc   : 图片预览适配器
 */
public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * The cast requires image_preview_item's root view to be a PhotoView.
         */
        private final PhotoView mPhotoView = (PhotoView) getItemView();

        private ViewHolder() {
            super(R.layout.image_preview_item);
        }

        @Override
        public void onBindView(int position) {
            // No placeholder or error drawable is set for this load, unlike the banner and
            // timeline images.
            GlideApp.with(ImagePreviewAdapter.this.getContext())
                    .load(getItem(position))
                    .into(mPhotoView);
        }
    }
}
