/* Stand-in for the EasyImgCompress image compressor (package chosen here; the library is seen
   only under obfuscated names and is not served). */
package com.easy.imgcompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.easy.imgcompress.util.GBMBKBUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses one picture off the main thread: scaled so that its long side is at most maxPx, then
 * written as a JPEG whose quality is lowered until it fits in maxSize KB (or reaches the lowest
 * step), into the app's cache. The listener hears back on the main thread.
 */
public final class EasyImgCompress {

    private static final String TAG = "EasyImgCompress";

    private EasyImgCompress() {
    }

    public static SinglePicBuilder withSinglePic(Context context, String picPath) {
        return new SinglePicBuilder(context, picPath);
    }

    public static final class SinglePicBuilder {

        private final Context context;
        private final String picPath;
        private int maxPx = 1200;
        private int maxSize = 200;
        private boolean enableLog;
        private OnCompressSinglePicListener listener;

        SinglePicBuilder(Context context, String picPath) {
            this.context = context;
            this.picPath = picPath;
        }

        /** The longest side the result may have, in pixels. */
        public SinglePicBuilder maxPx(int maxPx) {
            this.maxPx = maxPx;
            return this;
        }

        /** The size the result should fit in, in KB. */
        public SinglePicBuilder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public SinglePicBuilder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public SinglePicBuilder setOnCompressSinglePicListener(OnCompressSinglePicListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                if (listener != null) {
                    listener.onStart();
                }
            });
            new Thread(() -> {
                try {
                    final File result = compress();
                    log("compressed " + picPath + " to " + result + " (" + GBMBKBUtil.getSize(result.length()) + ")");
                    main.post(() -> {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    log("compress failed: " + e);
                    main.post(() -> {
                        if (listener != null) {
                            listener.onError(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    });
                }
            }, TAG).start();
        }

        private File compress() throws IOException {
            File source = picPath != null ? new File(picPath) : null;
            if (source == null || !source.isFile()) {
                throw new IOException("No such picture: " + picPath);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                throw new IOException("Not a decodable picture: " + picPath);
            }
            int sample = 1;
            while (maxPx > 0 && longSide / (sample * 2) >= maxPx) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
            if (bitmap == null) {
                throw new IOException("Not a decodable picture: " + picPath);
            }
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxPx > 0 && side > maxPx) {
                float scale = maxPx / (float) side;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (maxSize > 0 && bytes.size() > maxSize * 1024 && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            bitmap.recycle();
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File dir = new File(base, TAG);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bytes.writeTo(stream);
            }
            return out;
        }

        private void log(String message) {
            if (enableLog) {
                Log.d(TAG, message);
            }
        }
    }
}
