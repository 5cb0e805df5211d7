/*
 * Holds image path or URL strings for a preview screen. Each item view is a PhotoView, and Glide
 * loads the string at that position into it. Nothing is added here, so the list stays empty until
 * data is set through the base class.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.base.BaseAdapter;
import com.velbera.truckmarket.app.AppAdapter;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.R;

/**
 *    desc   : 图片预览界面适配器
 */
public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ImagePreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImagePreviewViewHolder();
    }

    public final class ImagePreviewViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final PhotoView photoView;

        private ImagePreviewViewHolder() {
            super(R.layout.image_preview_item);
            // The cast works only while the root of image_preview_item is a PhotoView, which is
            // the view that gives the preview its zoom gestures.
            photoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .into(photoView);
        }
    }
}
