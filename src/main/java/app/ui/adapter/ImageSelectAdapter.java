/*
 * Shows image paths in a three-column grid, where each cell is a thumbnail plus a checkbox. The
 * adapter's own data is the full set of paths. The list passed to the constructor holds the
 * selected paths and is kept by reference, so its owner can change it and rebind to update the
 * checks.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.velbera.truckmarket.app.AppAdapter;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.R;

import java.util.List;

/**
 *    desc   : 图片选择界面 RecyclerView 适配器
 */
public final class ImageSelectAdapter extends AppAdapter<String> {

    /**
     * These are the selected paths, shared with whoever created the adapter. Whether a path is in
     * this list decides its checkbox.
     */
    private final List<String> items;

    public ImageSelectAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Three columns per row, so ten images fill four rows with a single image in the last one.
        return new GridLayoutManager(context, 3);
    }

    @NonNull
    @Override
    public ImageSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSelectViewHolder();
    }

    public final class ImageSelectViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView image;
        private final CheckBox checkBox;

        private ImageSelectViewHolder() {
            super(R.layout.image_select_item);
            image = findViewById(R.id.iv_image_select_image);
            checkBox = findViewById(R.id.iv_image_select_check);
        }

        @Override
        public void onBindView(int position) {
            String path = getItem(position);
            // asBitmap makes Glide decode a still bitmap, so animated files show as a single frame
            // in the grid.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(path)
                    .into(image);
            // The check state is set on every bind because holders are reused. contains compares
            // with equals, so a cell is checked only when an equal string is in the selected list.
            checkBox.setChecked(items.contains(path));
        }
    }
}
