/*
 * Stamps photos with text watermarks and provides bitmap helpers. addWatermarkToFile calls
 * createWatermarkBitmap, which decodes the file with size-based downsampling (decodeSampledBitmap
 * with calculateInSampleSize) and rotates it by its EXIF orientation. It then renders two
 * TextViews into bitmaps through viewToBitmap and places them at the top and bottom with
 * overlayTwo; the result is written back over the source file. The other overlay and text helpers
 * draw onto a new or copied bitmap rather than the one passed in, and their margins go through
 * dpToPx.
 */
package app.ui.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velbera.truckmarket.R;

import dev.utils.app.image.BitmapUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <pre>
 *    desc   : 给图片添加水印
 * </pre>
 */
public class WaterMarkUtils {

    /**
     * Measuring with UNSPECIFIED lets the view report its own wanted size; after setWidth, that is
     * the fixed width. The layout call gives the view bounds so the drawing cache has content.
     * createBitmap copies the cache, so the result survives destroyDrawingCache.
     */
    public static Bitmap viewToBitmap(TextView view) {
        view.setDrawingCacheEnabled(true);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    // 用来通过传进来的options 分析得出 一个刚好的inSampleSize
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        // 一个像素4字节（因为设置了ARGB_8888,如果ARGB_4444就是2字节）
        int bitmapsSize = options.outHeight * options.outWidth * 4 / 1000000;
        int inSampleSize = 1;
        // The size is in whole megabytes after integer division. For example, 4000x3000 gives 48
        // and a sample size of 4; 2000x1500 gives 12 and 2; 1920x1080 gives 8.29, which truncates
        // to 8 and leaves the sample size at 1.
        if (bitmapsSize <= 8) {
            //不超过8M直接1:1
        } else if (bitmapsSize <= 16) {
            //8M~16M  2:1
            inSampleSize = 2;
        } else {
            //大于16M  4:1
            inSampleSize = 4;
        }
        return inSampleSize;
    }

    // 两个图片覆盖，叠加在指定位置
    private static Bitmap drawOverlay(Bitmap background, Bitmap overlay, int x, int y) {
        // A null background gives null. The overlay is drawn after the background, so it lies on
        // top, and any part outside the canvas is clipped.
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(background, 0, 0, null);
        cv.drawBitmap(overlay, x, y, null);
        cv.save();
        cv.restore();
        return newBitmap;
    }

    /**
     * topOverlay goes at (x, y). bottomOverlay uses the same x, with y chosen so its bottom edge
     * meets the background's: for a 1000 px tall background and an 80 px overlay, y is 920.
     */
    public static Bitmap overlayTwo(Bitmap background, Bitmap topOverlay, Bitmap bottomOverlay, int x, int y) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(background, 0, 0, null);
        cv.drawBitmap(topOverlay, x, y, null);//x,y分别是距离左上角的位置距离
        cv.drawBitmap(bottomOverlay, x, background.getHeight() - bottomOverlay.getHeight(), null);//贴底绘制
        cv.save();
        cv.restore();
        return newBitmap;
    }

    // 两个图片覆盖，居中
    public static Bitmap overlayCenter(Bitmap background, Bitmap overlay) {
        // The halves of the size difference give the offset: a 1000 px background and a 200 px
        // overlay give 400. An overlay larger than the background gets a negative offset and is
        // cropped evenly on both sides.
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();
        return drawOverlay(background, overlay, (bgWidth - overlayWidth) / 2,
                (bgHeight - overlayHeight) / 2);
    }

    // 两个图片覆盖，叠加在左bottom角
    public static Bitmap overlayBottomLeft(Context context, Bitmap background, Bitmap overlay, int marginLeft, int marginBottom) {
        // Margins are in dp. At density 2, a 1000 px background, a 100 px overlay and a 10 dp
        // bottom margin give y = 1000 - 100 - 20 = 880.
        int bgHeight = background.getHeight();
        int overlayHeight = overlay.getHeight();
        return drawOverlay(background, overlay, dpToPx(marginLeft),
                bgHeight - overlayHeight - dpToPx(marginBottom));
    }

    // 两个图片覆盖，叠加在左Top角
    public static Bitmap overlayTopLeft(Context context, Bitmap background, Bitmap overlay, int marginLeft, int marginTop) {
        return drawOverlay(background, overlay, dpToPx(marginLeft), dpToPx(marginTop));
    }

    // 两个图片覆盖，叠加在右bottom角
    public static Bitmap overlayBottomRight(Context context, Bitmap background, Bitmap overlay, int marginRight, int marginBottom) {
        // Right and bottom margins are measured inward from the background's right and bottom
        // edges, after subtracting the overlay's own size.
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();
        return drawOverlay(background, overlay, bgWidth - overlayWidth - dpToPx(marginRight),
                bgHeight - overlayHeight - dpToPx(marginBottom));
    }

    // 两个图片覆盖，叠加在右Top角
    public static Bitmap overlayTopRight(Context context, Bitmap background, Bitmap overlay, int marginRight, int marginTop) {
        // x keeps the overlay's right edge marginRight dp from the right; y is simply the top
        // margin in pixels.
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();
        return drawOverlay(background, overlay, bgWidth - overlayWidth - dpToPx(marginRight),
                dpToPx(marginTop));
    }

    /**
     * The first decode only fills outWidth and outHeight, without allocating pixels.
     * inJustDecodeBounds must be reset to false, or the second decode would also return no bitmap.
     */
    public static Bitmap decodeSampledBitmap(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(FileUtils.getAbsolutePath(file), options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(FileUtils.getAbsolutePath(file), options);
    }

    /**
     * Uses the same two-pass decode as decodeSampledBitmap, with the sample size also taken from
     * calculateInSampleSize.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Uses the system display metrics, not a Context, and the cast truncates. At density 1.5, 5 dp
     * is 7.5, which becomes 7 px.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    // Draw text on a copy of the bitmap
    private static Bitmap drawTextOnBitmap(Context context, Bitmap background, String text, Paint paint, Rect textBounds, int x, int y) {
        // Some bitmaps report a null config, so ARGB_8888 is used instead. The copy is mutable
        // because Canvas needs a mutable bitmap; the original is left as it was. y is the text
        // baseline.
        Bitmap.Config config = background.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Bitmap bitmap = background.copy(config, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, x, y, paint);

        return bitmap;
    }

    // Draw text centered
    public static Bitmap drawCenteredText(Context context, Bitmap background, String text, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // For a 1000x600 bitmap and 200x40 text bounds, x is 400 and the baseline is 320, which
        // roughly centres the text box.
        int x = (background.getWidth() - bounds.width()) / 2;
        int y = (background.getHeight() + bounds.height()) / 2;

        return drawTextOnBitmap(context, background, text, paint, bounds, x, y);
    }

    // Draw text aligned to bottom left
    public static Bitmap drawBottomLeftText(Context context, Bitmap background, String text, int size, int color, int marginLeft, int marginBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = dpToPx(marginLeft);
        // The baseline sits marginBottom dp above the bottom edge, so descenders can reach into
        // the margin.
        int y = background.getHeight() - dpToPx(marginBottom);

        return drawTextOnBitmap(context, background, text, paint, bounds, x, y);
    }

    // Draw text aligned to top left
    public static Bitmap drawTopLeftText(Context context, Bitmap background, String text, int size, int color, int marginLeft, int marginTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = dpToPx(marginLeft);
        // Adding the bounds height pushes the baseline down, so the top of the text sits about
        // marginTop dp below the top edge.
        int y = dpToPx(marginTop) + bounds.height();

        return drawTextOnBitmap(context, background, text, paint, bounds, x, y);
    }

    // Draw text aligned to bottom right
    public static Bitmap drawBottomRightText(Context context, Bitmap background, String text, int size, int color, int marginRight, int marginBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The measured text width right-aligns the text, marginRight dp from the right edge.
        int x = background.getWidth() - bounds.width() - dpToPx(marginRight);
        int y = background.getHeight() - dpToPx(marginBottom);

        return drawTextOnBitmap(context, background, text, paint, bounds, x, y);
    }

    //文字右对齐，从底部向上绘制；用 & 分隔多行
    private static Bitmap drawMultiLineText(Context context, Bitmap srcBitmap, String text, int size, int color, int marginLeft, int marginBottom) {
        Bitmap.Config config = srcBitmap.getConfig();
        config = config == null ? Bitmap.Config.ARGB_8888 : config;
        Bitmap bitmap = srcBitmap.copy(config, true);
        // Empty text returns an unchanged copy. The size is used as pixels here, while the other
        // text helpers pass it through dpToPx, and marginLeft is measured from the right edge.
        if (StringUtils.isNotEmpty(text)) {
            Canvas canvas = new Canvas(bitmap);
            //文字包含两段
            if (StringUtils.countMatches(text, "&") > 0) {
                String firstSec = StringUtils.split(text, "&", 0);
                String secondSec = StringUtils.split(text, "&", 1);
                int bottom = dpToPx(marginBottom + 20);             //第一段的下外边距
                int secondBottom = marginBottom;          //第二段的下外边距
                // Take marginBottom 10 and a 25-character second part. Its last 5 characters sit
                // at height - dpToPx(10), its first 20 at height - dpToPx(30), and the first part
                // at height - dpToPx(50). With 20 characters or fewer, the second part sits at
                // height - 10 raw pixels and the first at height - dpToPx(30).
                if (secondSec.length() > 20) {                  //超过20个字符的部分截取到下一行
                    String lastText = secondSec.substring(20);  //截取下一行文字
                    bottom = dpToPx(marginBottom + 40);
                    secondBottom = dpToPx(marginBottom + 20);

                    secondSec = secondSec.substring(0, 20);    //重新给定第二段文字

                    Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    mPaint2.setColor(color);
                    mPaint2.setTextSize(size);
                    mPaint2.setTypeface(Typeface.DEFAULT_BOLD);
                    mPaint2.setDither(true);
                    mPaint2.setFilterBitmap(true);
                    Rect bounds3 = new Rect();
                    mPaint2.getTextBounds(lastText, 0, lastText.length(), bounds3);
                    int rightX = bitmap.getWidth() - bounds3.width() - dpToPx(marginLeft);

                    canvas.drawText(lastText, rightX, bitmap.getHeight() - dpToPx(marginBottom), mPaint2);
                }
                //单独定义画笔  为了居右
                Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint1.setColor(color);
                mPaint1.setTextSize(size);
                mPaint1.setTypeface(Typeface.DEFAULT_BOLD);
                mPaint1.setDither(true);
                mPaint1.setFilterBitmap(true);
                Rect bounds2 = new Rect();
                mPaint1.getTextBounds(secondSec, 0, secondSec.length(), bounds2);
                int rightX = bitmap.getWidth() - bounds2.width() - dpToPx(marginLeft);

                canvas.drawText(secondSec, rightX, bitmap.getHeight() - secondBottom, mPaint1);
                // Reassigning these makes the single-line drawing below render the first part at
                // the raised margin.
                text = firstSec;
                marginBottom = bottom;
            }
            //单独定义画笔   为了居右
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(color);
            mPaint.setTextSize(size);
            mPaint.setDither(true);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setFilterBitmap(true);
            Rect bounds1 = new Rect();
            mPaint.getTextBounds(text, 0, text.length(), bounds1);
            int rightX1 = bitmap.getWidth() - bounds1.width() - dpToPx(marginLeft);

            canvas.drawText(text, rightX1, bitmap.getHeight() - marginBottom, mPaint);
        }
        return bitmap;
    }

    // Draw text aligned to top right
    public static Bitmap drawTopRightText(Context context, Bitmap background, String text, int size, int color, int marginRight, int marginTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Right-aligned like the bottom-right variant, and shifted down by the text height as in
        // the top-left one.
        int x = background.getWidth() - bounds.width() - dpToPx(marginRight);
        int y = dpToPx(marginTop) + bounds.height();

        return drawTextOnBitmap(context, background, text, paint, bounds, x, y);
    }

    public static File addWatermarkToFile(Context context, File src, String time, String address) {
        // src is overwritten in place as JPEG at quality 100. The photo is corrected to its EXIF
        // orientation before the watermark is drawn, so the watermark stays upright.
        String watermarkTime = DateUtils.getDateNow() + time;
        Bitmap sourceBitmap = createWatermarkBitmap(context, src, watermarkTime, address);
        timber.log.Timber.d("ImageWaterUtils====getWaterFile====bitmap.getAllocationByteCount()%s", sourceBitmap.getAllocationByteCount());
        // The path is the same as src, so the returned file is the source file after it has been
        // overwritten.
        File waterFile = new File(src.getPath());

        BufferedOutputStream bos = null;
        // On IOException the stack trace is only printed and the file, possibly partly written, is
        // still returned.
        try {
            bos = new BufferedOutputStream(new FileOutputStream(src));
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The bitmap is recycled once written, so after this only the file holds the result.
        BitmapUtils.recycle(sourceBitmap);
        timber.log.Timber.d("ImageWaterUtils====getWaterFile====图片文件大小为%s", waterFile.length());
        return waterFile;
    }

    /**
     * 创建图片
     *
     * @return 生成的水印图片
     */
    private static Bitmap createWatermarkBitmap(Context context, File src, String title, String subtitle) {
        // The layout is inflated twice so each TextView keeps its own text and can be converted
        // into its own bitmap.
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView wm1 = (TextView) inflater.inflate(R.layout.water_mark_view, null);
        TextView wm2 = (TextView) inflater.inflate(R.layout.water_mark_view, null);
        Bitmap sourceBitmap = decodeSampledBitmap(src);
        try {
            // If the EXIF data cannot be read, the unrotated bitmap is kept.
            sourceBitmap = correctOrientation(sourceBitmap, src);//按EXIF方向信息旋转图片
        } catch (IOException e) {
            e.printStackTrace();
        }
        wm1.setText(title);
        // The widths are set after rotation, because a 90 or 270 degree turn swaps width and
        // height. This makes each text bitmap span the finished photo.
        wm1.setWidth(sourceBitmap.getWidth());//动态调整宽度
        wm2.setText(subtitle);
        wm2.setWidth(sourceBitmap.getWidth());//动态调整宽度

        // The title goes flush at the top-left corner (0, 0), and the subtitle goes flush against
        // the bottom edge.
        sourceBitmap = overlayTwo(sourceBitmap,
                viewToBitmap(wm1),
                viewToBitmap(wm2),
                0,
                0
        );
        return sourceBitmap;
    }

    /**
     * 解决旋转后图像方向不对问题
     */
    public static Bitmap correctOrientation(Bitmap bitmap, File src) throws IOException {
        ExifInterface exif = new ExifInterface(src.getPath());
        // A missing tag counts as normal. Only the three rotation values change the matrix; every
        // other value, including flips, keeps the identity matrix. A 4000x3000 image tagged 90
        // becomes 3000x4000.
        int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        Matrix matrix = new Matrix();
        matrix.reset();
        if (result == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        }
        if (result == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        }
        if (result == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    public static Bitmap scaleBitmap(Bitmap originalBitmap, double newWidth,
                                     double newHeight) {
        // The two axes scale independently, so the aspect ratio can change: 1000x500 to 500x250
        // scales both by 0.5. A zero target size or a null bitmap returns the input unchanged.
        if (newWidth != 0 && newHeight != 0 && originalBitmap != null) {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = (float) (newWidth / width);
            float scaleHeight = (float) (newHeight / height);
            matrix.postScale(scaleWidht, scaleHeight);
            Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                    width, height, matrix, true);
            return newBitmap;
        }
        return originalBitmap;
    }

}
