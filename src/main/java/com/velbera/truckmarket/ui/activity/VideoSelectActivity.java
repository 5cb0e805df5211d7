/*
 * Lets the user pick up to a given number of local videos and returns them as Parcelable VideoBean
 * items. launch passes the limit in and turns the activity result into a listener call. initView
 * builds a two-column grid whose click handler toggles items in selectVideos, and initData fills
 * allVideos from the media store. The title bar's right button returns selectVideos under the
 * result key. initData uses the adapter created in initView, so initView must run first.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import org.aspectj.lang.JoinPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.VideoSelectAdapter;

/**
 * Video picker: lists the videos in the media store; the user checks up to the maximum and
 * confirms with the title bar's right button.
 */
public final class VideoSelectActivity extends AppActivity {

    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";
    private static final String INTENT_KEY_OUT_VIDEO_LIST = "videoList";

    /**
     * Every readable video that was found, newest first. selectVideos holds the checked ones in
     * tap order and is also handed to the adapter.
     */
    private final List<VideoBean> allVideos = new ArrayList<>();
    private final ArrayList<VideoBean> selectVideos = new ArrayList<>();
    private VideoSelectAdapter adapter;
    private int maxSelect;

    public static void launch(BaseActivity activity, int maxSelect, VideoSelectListener listener, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        // The limit is at least 1, so a maxSelect of 0 or -3 becomes 1.
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, Math.max(1, maxSelect));
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            ArrayList<VideoBean> list = data == null ? null : data.getParcelableArrayListExtra(INTENT_KEY_OUT_VIDEO_LIST);
            // onSelected only receives a non-empty list together with RESULT_OK. The back key, a
            // missing result or an empty list all end in onCancel.
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    public static void launchChecked(BaseActivity activity, int maxSelect, VideoSelectListener listener, JoinPoint joinPoint) {
        // Forwards to launch with the same arguments.
        launch(activity, maxSelect, listener, joinPoint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_video_select_list);
        adapter = new VideoSelectAdapter(this, selectVideos);
        adapter.setOnItemClickListener((rv, itemView, position) -> {
            VideoBean video = adapter.getItem(position);
            // contains and remove use VideoBean.equals, so a video is matched by its path.
            if (selectVideos.contains(video)) {
                selectVideos.remove(video);
            } else if (selectVideos.size() < maxSelect) {
                selectVideos.add(video);
            } else {
                // When the selection is full, for example maxSelect 3 with 3 checked, a fourth tap
                // only shows the hint, with 3 filled into the string's format slot.
                toast(String.format(getString(R.string.video_select_max_hint), maxSelect));
            }
            // Redraws the tapped cell so its checked state follows the change.
            adapter.notifyItemChanged(position);
        });
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Falls back to 1 if the extra is missing.
        maxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, 1);
        // The column order sets the cursor indexes read below: 0 is the path, 1 the duration and 2
        // the size.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            // query can return null, which leaves the list empty; the try block closes the cursor
            // in either case.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or no longer a regular file are skipped.
                if (path != null && new File(path).isFile()) {
                    allVideos.add(new VideoBean(path, cursor.getLong(1), cursor.getLong(2)));
                }
            }
        }
        adapter.setData(allVideos);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Confirming with nothing checked shows a hint and keeps the screen open.
        if (selectVideos.isEmpty()) {
            toast(R.string.video_select_empty_hint);
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(INTENT_KEY_OUT_VIDEO_LIST, selectVideos));
        finish();
    }

    public interface VideoSelectListener {

        void onSelected(List<VideoBean> data);

        default void onCancel() {
        }
    }

    /** One video: its path, duration (ms) and size (bytes). */
    public static final class VideoBean implements Parcelable {

        private final String path;
        private final long duration;
        private final long size;

        public VideoBean(String path, long duration, long size) {
            this.path = path;
            this.duration = duration;
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        public long getDuration() {
            return duration;
        }

        public long getSize() {
            return size;
        }

        /**
         * Two items are equal when their paths match, whatever duration or size they carry.
         * hashCode also uses only the path, so the two agree in lists and sets.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof VideoBean && path.equals(((VideoBean) o).path);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the path, duration and size, and createFromParcel reads them back in the same
         * order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeLong(duration);
            dest.writeLong(size);
        }

        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel in) {
                return new VideoBean(in.readString(), in.readLong(), in.readLong());
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }
}
