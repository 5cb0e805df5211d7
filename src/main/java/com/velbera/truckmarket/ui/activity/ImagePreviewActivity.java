/*
 * Displays a list of image paths or URLs in a ViewPager2, one per page, with an "n/total"
 * indicator. start validates the list and clamps the index before packing both into the intent.
 * initData rebuilds the pager from those extras. The page callback and the initial setup both
 * write the indicator from the shared imageCount.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.adapter.ImagePreviewAdapter;

/**
 * Shows pictures (paths or URLs) one per page, opening at the given index, with "n/total" below.
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    private TextView indicatorView;
    private int imageCount;

    public static void start(Context context, String url) {
        // A single URL becomes a one-item list opened at index 0.
        start(context, Collections.singletonList(url), 0);
    }

    public static void start(Context context, List<String> urls, int index) {
        // A null or empty list starts nothing and gives no feedback.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list is copied into an ArrayList because the intent's string-list extra requires
        // that type.
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        // The index is clamped into range; with 3 URLs, index 5 becomes 2 and -1 becomes 0.
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Woven form of start(context, urls, index). */
    public static void launch(Context context, List<String> urls, int index, JoinPoint joinPoint) {
        // The join point is ignored; this behaves exactly like start(context, urls, index).
        start(context, urls, index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView() {
        indicatorView = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    protected void initData() {
        List<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        // Closes the screen when it is started without the list extra.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        // Stored in a field because the page callback below reads it whenever the user swipes.
        imageCount = images.size();
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(this);
        adapter.setData(images);
        ViewPager2 viewPager = findViewById(R.id.vp_image_preview_pager);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the second page of three shows "2/3".
                indicatorView.setText((position + 1) + "/" + imageCount);
            }
        });
        int index = getInt(INTENT_KEY_IN_IMAGE_INDEX);
        // Jumps to the opening page without a scroll animation.
        viewPager.setCurrentItem(index, false);
        // The indicator is written directly for the opening page instead of relying on the page
        // callback to do it.
        indicatorView.setText((index + 1) + "/" + imageCount);
    }
}
