/* Stand-in for BGABanner's BGABanner (cn.bingoogolapple.bgabanner): the served 2.1.7 is support-lib
   based and lacks setData(BGALocalImageSize, ...). */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A banner of local images on a ViewPager; turns the page every 3 seconds when it has several. */
public class BGABanner extends RelativeLayout {

    /**
     * The play interval is fixed in this stub, while the library's banner lets it be set by a
     * layout attribute or a setter.
     */
    private static final long INTERVAL_MS = 3000L;

    private final ViewPager mViewPager;
    private final List<ImageView> mViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        // Only the pager is added to the layout, so no page indicator is built, unlike the
        // library's banner, which shows indicator points with its images.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the drawable resources, each decoded within localImageSize, with the scale type. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        mHandler.removeCallbacks(mAutoPlay);
        mViews.clear();
        if (resIds != null) {
            for (int resId : resIds) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(scaleType != null ? scaleType : ImageView.ScaleType.CENTER_CROP);
                Bitmap bitmap = decode(resId, localImageSize);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(resId);
                }
                mViews.add(imageView);
            }
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (mViews.size() > 1) {
            mHandler.postDelayed(mAutoPlay, INTERVAL_MS);
        }
    }

    /** Decodes with the largest power-of-two sample that keeps the image above the minimum size
     *  while bringing it within the maximum size. */
    private Bitmap decode(int resId, BGALocalImageSize size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sample = 1;
        if (size != null) {
            while ((width / sample > size.maxWidth || height / sample > size.maxHeight)
                    && width / (sample * 2) >= size.minWidth && height / (sample * 2) >= size.minHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mAutoPlay);
        if (mViews.size() > 1) {
            mHandler.postDelayed(mAutoPlay, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }
}
