/* Stand-in for Luban (top.zibin.luban): the 1.1.x API is not served here (the served fork's
   listener differs). */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images off the main thread: a file larger than ignoreBy KB that passes the filter is
 * decoded (down-sampled so its long side is at most 1920 px) and written as a JPEG into the
 * target directory; any other file is passed through. The listener hears back on the main thread.
 */
public final class Luban {

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts compressing every loaded file; each reports onStart then onSuccess or onError. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<File> work = new ArrayList<>(files);
            // Luban reports onError when no file was loaded, but this stub only starts a thread
            // that posts nothing.
            new Thread(() -> {
                for (final File file : work) {
                    main.post(() -> {
                        if (listener != null) {
                            listener.onStart();
                        }
                    });
                    try {
                        final File result = compress(file);
                        main.post(() -> {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (final IOException | RuntimeException e) {
                        main.post(() -> {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }, "Luban").start();
        }

        private File compress(File file) throws IOException {
            if (file == null || !file.isFile()) {
                throw new IOException("No such image file: " + file);
            }
            String path = file.getAbsolutePath();
            if ((predicate != null && !predicate.apply(path)) || file.length() <= ignoreBy * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                throw new IOException("Not a decodable image: " + path);
            }
            int sample = 1;
            // Unlike Luban, which picks its sample size with its own ratio rule, this stub doubles
            // the sample until the long side fits 1920 px: a 4000 px side stops at 4 and decodes
            // to 1000 px.
            while (longSide / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // Unlike Luban, which turns a JPEG by its EXIF orientation before writing, this stub
            // writes the decoded bitmap as it is, unrotated.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Not a decodable image: " + path);
            }
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
