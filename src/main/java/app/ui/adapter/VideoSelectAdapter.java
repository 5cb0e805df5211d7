/*
 * Binds video entries into a two-column grid for picking videos. The adapter holds the caller's
 * list of chosen videos, and each row's checkbox shows whether its item is in that list.
 * Thumbnails load through Glide, while duration and size are formatted for display.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.VideoSelectActivity.VideoBean;
import com.velbera.truckmarket.widget.PlayerView;

import java.util.List;

import com.velbera.truckmarket.app.AppAdapter;
import com.velbera.truckmarket.http.glide.GlideApp;
import app.util.FileSizeUtils;
import com.hjq.base.BaseAdapter;

/**
 * @Description: 视频选择适配器
 */
public final class VideoSelectAdapter extends AppAdapter<VideoBean> {
    /**
     * The field stores the caller's list by reference, so the caller's later changes appear on the
     * next bind. Membership is tested through List.contains, which uses VideoBean.equals.
     */
    private final List<VideoBean> videos;

    public VideoSelectAdapter(Context context, List<VideoBean> videos) {
        super(context);
        this.videos = videos;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Two spans per row give the grid its two columns.
        return new GridLayoutManager(context, 2);
    }

    @androidx.annotation.NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new VideoViewHolder();
    }


    public final class VideoViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final ImageView thumbnail;
        private final CheckBox checkBox;
        private final TextView durationView;
        private final TextView sizeView;

        /**
         * Child views are looked up once here and reused for every bind.
         */
        private VideoViewHolder() {
            super(R.layout.video_select_item);
            thumbnail = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            durationView = findViewById(R.id.tv_video_select_duration);
            sizeView = findViewById(R.id.tv_video_select_size);

        }

        @Override
        public void onBindView(int position) {
            VideoBean video = getItem(position);
            GlideApp.with(VideoSelectAdapter.this.getContext())
                    .load(video.getPath())
                    .into(thumbnail);

            checkBox.setChecked(videos.contains(getItem(position)));
            // The duration is narrowed to int before formatting.
            durationView.setText(PlayerView.formatDuration((int) video.getDuration()));
            sizeView.setText(FileSizeUtils.formatSize(video.getSize()));
        }
    }

}
