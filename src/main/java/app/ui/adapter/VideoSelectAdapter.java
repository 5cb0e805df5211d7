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

import app.base.BaseListAdapter;
import app.image.glide.ImageLoader;
import app.util.FileSizeUtils;
import f.j.b.d_2;

/**
 * @Description: 视频选择适配器
 */
public final class VideoSelectAdapter extends BaseListAdapter<VideoBean> {
    /**
     * Holds the caller's list itself, so selections the caller adds or removes show on the next
     * bind.
     */
    private final List<VideoBean> videos;

    public VideoSelectAdapter(Context context, List<VideoBean> videos) {
        super(context);
        this.videos = videos;
    }

    @Override
    public RecyclerView.LayoutManager W(Context context) {
        // Shows the videos in a two-column grid.
        return new GridLayoutManager(context, 2);
    }

    @c.b.p0
    @Override
    public VideoViewHolder D(@c.b.p0 ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder();
    }


    public final class VideoViewHolder extends d_2<d_2<?>.e_2>.e_2 {
        private final ImageView thumbnail;
        private final CheckBox checkBox;
        private final TextView durationView;
        private final TextView sizeView;

        /**
         * Views are looked up once here and reused for every position this holder binds.
         */
        private VideoViewHolder() {
            super(R.layout.video_select_item);
            thumbnail = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            durationView = findViewById(R.id.tv_video_select_duration);
            sizeView = findViewById(R.id.tv_video_select_size);

        }

        @Override
        public void c(int position) {
            VideoBean video = l0(position);
            ImageLoader.with(VideoSelectAdapter.this.getContext())
                    .p(video.getPath())
                    .k1(thumbnail);

            // The checked state is list membership through contains, so it depends on
            // VideoBean.equals.
            checkBox.setChecked(videos.contains(l0(position)));
            // The long duration is cast to int before formatting, and values beyond
            // Integer.MAX_VALUE wrap.
            durationView.setText(PlayerView.formatDuration((int) video.getDuration()));
            sizeView.setText(FileSizeUtils.formatSize(video.getSize()));
        }
    }

}
