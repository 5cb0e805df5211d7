/*
 * Crops a picture file to a requested aspect ratio and reports the outcome through a listener.
 * start passes the file and ratio in extras and maps the result code to onSucceed, onError or
 * onCancel. initData decodes the file into the shared source bitmap and leaves with an error
 * result if decoding fails. The title bar's right button cuts the largest centred area of that
 * ratio from source, writes it as a JPEG in the cache directory and returns its Uri and name.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import org.aspectj.lang.JoinPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picture to the asked aspect ratio (the largest centred area of that ratio) when the
 * user confirms, and hands back the Uri and name of the cropped file.
 */
public final class ImageCropActivity extends AppActivity {

    private static final String INTENT_KEY_IN_FILE = "file";
    private static final String INTENT_KEY_IN_CROP_X = "cropX";
    private static final String INTENT_KEY_IN_CROP_Y = "cropY";
    private static final String INTENT_KEY_OUT_URI = "uri";
    private static final String INTENT_KEY_OUT_NAME = "name";
    private static final String INTENT_KEY_OUT_ERROR = "error";
    /**
     * -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the start callback can tell an
     * error apart from a back press.
     */
    private static final int RESULT_ERROR = -2;

    private Bitmap source;

    public static void start(BaseActivity activity, File file, int cropRatioX, int cropRatioY, ImageCropListener listener) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_IN_FILE, file);
        intent.putExtra(INTENT_KEY_IN_CROP_X, cropRatioX);
        intent.putExtra(INTENT_KEY_IN_CROP_Y, cropRatioY);
        // A success needs both RESULT_OK and result data; otherwise the outcome is an error or a
        // cancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                listener.onSucceed(data.getParcelableExtra(INTENT_KEY_OUT_URI), data.getStringExtra(INTENT_KEY_OUT_NAME));
            } else if (resultCode == RESULT_ERROR) {
                // An error result without data still calls onError, with a null message.
                listener.onError(data != null ? data.getStringExtra(INTENT_KEY_OUT_ERROR) : null);
            } else {
                // Any other code, including RESULT_CANCELED from the back key, is reported as a
                // cancel.
                listener.onCancel();
            }
        });
    }

    /** Woven forms of start(...). */
    public static void startCrop(BaseActivity activity, File file, int cropRatioX, int cropRatioY, ImageCropListener listener, JoinPoint joinPoint) {
        // The join point is unused; both forms behave exactly like start.
        start(activity, file, cropRatioX, cropRatioY, listener);
    }

    public static void startCropChecked(BaseActivity activity, File file, int cropRatioX, int cropRatioY, ImageCropListener listener, JoinPoint joinPoint) {
        start(activity, file, cropRatioX, cropRatioY, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_crop_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        File file = (File) getSerializable(INTENT_KEY_IN_FILE);
        // A missing file extra and a file that cannot be decoded both leave source null and take
        // the error path below.
        source = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (source == null) {
            setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, getString(R.string.image_crop_error)));
            finish();
            return;
        }
        ImageView imageView = findViewById(R.id.iv_image_crop_image);
        imageView.setImageBitmap(source);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Ratios below 1 are raised to 1, and a missing extra defaults to 1, so the divisions
        // below never divide by zero.
        int ratioX = Math.max(1, getInt(INTENT_KEY_IN_CROP_X, 1));
        int ratioY = Math.max(1, getInt(INTENT_KEY_IN_CROP_Y, 1));
        int width = source.getWidth();
        int height = source.getHeight();
        // This compares width/height with ratioX/ratioY by cross-multiplying and keeps the full
        // limiting side. For example, a 4000x3000 source at 1:1 gives 4000 > 3000, so width
        // becomes 3000. A 1000x1000 source at 16:9 gives 9000 < 16000, so height becomes 1000*9/16
        // = 562.
        if (width * ratioY > height * ratioX) {
            width = height * ratioX / ratioY;
        } else {
            height = width * ratioY / ratioX;
        }
        // The offsets centre the crop; the 1000x1000 example at 16:9 starts at y = (1000-562)/2 =
        // 219. Math.max(1, ...) stops integer division on a tiny image from asking for a
        // zero-sized bitmap.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
        // A millisecond timestamp in the name keeps repeated crops from overwriting each other's
        // file.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            // JPEG at quality 90. Try-with-resources closes the stream even when writing fails.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, e.toString()));
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_URI, Uri.fromFile(out)).putExtra(INTENT_KEY_OUT_NAME, out.getName()));
        finish();
    }

    /**
     * Only onSucceed and onError must be implemented; onCancel is a no-op by default.
     */
    public interface ImageCropListener {

        void onSucceed(Uri uri, String fileName);

        void onError(String message);

        default void onCancel() {
        }
    }
}
