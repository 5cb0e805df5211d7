/*
 * Image picker that reads picture paths from MediaStore, shows them in a three-column grid and
 * lets the user toggle up to maxSelect of them. start checks the limit, launches the screen for a
 * result and maps the returned list to onSelected or onCancel. initData fills allImages and the
 * title counter. Clicks edit selectImages, a list shared with the adapter. The title bar's right
 * button returns that list.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import org.aspectj.lang.JoinPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ImageSelectAdapter;

/**
 * Image picker: lists the pictures in the device's media store, the user checks up to the
 * maximum and confirms with the title bar's right button; the paths go back to the listener.
 */
public final class ImageSelectActivity extends AppActivity {

    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    /**
     * Every existing image path from the query, newest first; the adapter's data.
     */
    private final List<String> allImages = new ArrayList<>();
    /**
     * The same list object is given to the adapter at construction and returned as the result, so
     * changes here are what the adapter sees.
     */
    private final ArrayList<String> selectImages = new ArrayList<>();
    private ImageSelectAdapter adapter;
    /**
     * Set in initData from the extra; onImageClick and the title read it afterwards.
     */
    private int maxSelect;

    public static void start(Activity activity, OnPhotoSelectListener listener) {
        start(activity, 1, listener);
    }

    public static void start(Activity activity, int maxSelect, OnPhotoSelectListener listener) {
        // A limit below 1 is a caller error and throws before anything is launched.
        if (maxSelect < 1) {
            throw new IllegalArgumentException("are you ok?");
        }
        // The activity must be a BaseActivity, because the launch below casts it to one for the
        // result callback.
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        ((BaseActivity) activity).startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            // A missing list or an empty list is reported as onCancel even when the result code is
            // RESULT_OK.
            ArrayList<String> list = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Like select, launch and launchForResult below, this is only another name for single-image
     * start.
     */
    public static void selectImage(Activity activity, OnPhotoSelectListener listener) {
        start(activity, listener);
    }

    public static void select(Activity activity, OnPhotoSelectListener listener) {
        start(activity, listener);
    }

    public static void launch(Activity activity, OnPhotoSelectListener listener) {
        start(activity, listener);
    }

    public static void launchForResult(Activity activity, OnPhotoSelectListener listener) {
        start(activity, listener);
    }

    /** Woven form of start(activity, maxSelect, listener). */
    public static void launch(BaseActivity activity, int maxSelect, OnPhotoSelectListener listener, JoinPoint joinPoint) {
        // The join point is unused; both woven forms call start with the given limit.
        start(activity, maxSelect, listener);
    }

    public static void launchChecked(BaseActivity activity, int maxSelect, OnPhotoSelectListener listener, JoinPoint joinPoint) {
        start(activity, maxSelect, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_image_select_list);
        // The adapter is handed the selection list here, before initData has loaded any images.
        adapter = new ImageSelectAdapter(this, selectImages);
        adapter.setOnItemClickListener((rv, itemView, position) -> onImageClick(position));
        // Three columns per row.
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Defaults to 1 if the extra is missing.
        maxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, 1);
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the file path column is asked for, ordered by modification date with the newest
        // first. Try-with-resources closes the cursor, and the loop also copes with query
        // returning null.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is gone or is not a regular file are skipped, so only existing
                // files can be chosen.
                if (path != null && new File(path).isFile()) {
                    allImages.add(path);
                }
            }
        }
        adapter.setData(allImages);
        if (getTitleBar() != null) {
            // Shows the count against the limit, for example "(0/9)" on entry.
            getTitleBar().setTitle(getString(R.string.image_select_title) + "(" + selectImages.size() + "/" + maxSelect + ")");
        }
        View emptyView = findViewById(R.id.tv_image_select_empty);
        // The empty hint shows only when the query found no usable image.
        emptyView.setVisibility(allImages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Clicking a chosen image unselects it. With a limit of 1, a new click replaces the old
     * choice. Otherwise an image is added while there is room; with a limit of 3 and 3 chosen, a
     * fourth click only toasts the limit.
     */
    private void onImageClick(int position) {
        String path = adapter.getItem(position);
        if (selectImages.contains(path)) {
            selectImages.remove(path);
        } else if (maxSelect == 1) {
            selectImages.clear();
            selectImages.add(path);
        } else if (selectImages.size() < maxSelect) {
            selectImages.add(path);
        } else {
            toast(String.format(getString(R.string.image_select_max_hint), maxSelect));
        }
        // The whole grid is redrawn because a single-mode replace changes two cells at once.
        adapter.notifyDataSetChanged();
        if (getTitleBar() != null) {
            getTitleBar().setTitle(getString(R.string.image_select_title) + "(" + selectImages.size() + "/" + maxSelect + ")");
        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Confirming with nothing selected only toasts, and the screen stays open.
        if (selectImages.isEmpty()) {
            toast(R.string.image_select_empty_hint);
            return;
        }
        // The selection list is returned in the order the images were clicked.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, selectImages));
        finish();
    }

    /** Hears the chosen paths, or that the picker was left without a choice. */
    public interface OnPhotoSelectListener {

        /**
         * Called only with a non-empty list of paths.
         */
        void onSelected(List<String> data);

        default void onCancel() {
        }
    }

    /**
     * This interface and ImageSelectCallback add nothing to OnPhotoSelectListener; they are extra
     * names for it.
     */
    public interface ImageSelectListener extends OnPhotoSelectListener {
    }

    public interface ImageSelectCallback extends OnPhotoSelectListener {
    }
}
