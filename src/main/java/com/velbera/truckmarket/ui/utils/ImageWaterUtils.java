/*
 * Stamps bitmaps with an image or text watermark at a corner or the centre, fixes EXIF rotation,
 * scales bitmaps, and converts dp to pixels. Each public placement method converts its dp margins
 * to pixels with dp2px, works out either the top-left offset of an image watermark or the text
 * baseline point, and hands off to one of two private painters. createWaterMaskBitmap draws src
 * and then the watermark onto a fresh ARGB_8888 bitmap, while drawTextToBitmap draws text onto a
 * mutable copy of src. Neither painter changes its input, so each call yields a new bitmap for the
 * caller to own, as getWaterFile shows by recycling all three of its bitmaps. getWaterFile chains
 * the steps for a photo file: decode it, rotate it upright, draw an address line with a timestamp
 * above it in the lower right, then write the result back over the file as JPEG.
 */
package com.velbera.truckmarket.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.TypedValue;

import dev.utils.app.image.BitmapUtils;
import dev.utils.app.image.ImageUtils;
import dev.utils.common.DateUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageWaterUtils {

    /**
     * 打印水印：左上角
     *
     * @param context     上下文
     * @param src         源图片
     * @param watermark   水印图
     * @param marginRight dp，距离左边距离
     * @param marginTop   dp，距离顶部距离
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark,
                                                int marginRight, int marginTop) {

        // Margins arrive in dp and are converted to pixels for the current screen; here
        // marginRight is used as the x offset from the left edge.
        marginRight = dp2px(marginRight);
        marginTop = dp2px(marginTop);

        return createWaterMaskBitmap(src, watermark, marginRight, marginTop);
    }

    /**
     * 生成水印bitmap
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        // A null source yields null, and src is the only argument this painter checks.
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // The result is always ARGB_8888 at the size of src, whatever config src has; any part of
        // the watermark placed outside that area is clipped by the canvas.
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        canvas.drawBitmap(src, 0, 0, null);
        // The watermark is drawn after src so it lies on top; paddingLeft and paddingTop give its
        // top-left corner in pixels.
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        canvas.save();
        canvas.restore();
        return newb;
    }

    /**
     * 打印水印：右下角
     *
     * @param context     上下文
     * @param src         源图片
     * @param watermark   水印图
     * @param marginRight dp，距离右边的距离
     * @param marginTop   dp，距离底部的距离
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark,
                                                    int marginRight, int marginTop) {

        // These offsets put the watermark's right and bottom edges the given margins in from the
        // source's edges: for a 1080x1920 src, a 200x100 watermark and 10dp margins at density 3
        // (30px), x = 1080-200-30 = 850 and y = 1920-100-30 = 1790.
        int width = src.getWidth() - watermark.getWidth() - dp2px(marginRight);
        int height = src.getHeight() - watermark.getHeight() - dp2px(marginTop);
        return createWaterMaskBitmap(src, watermark, width, height);
    }

    /**
     * 打印水印：右上角
     *
     * @param context     上下文
     * @param src         源图片
     * @param watermark   水印图
     * @param marginRight dp，距离右边的距离
     * @param marginTop   dp，距离顶部的距离
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark,
                                                 int marginRight, int marginTop) {

        int width = src.getWidth() - watermark.getWidth() - dp2px(marginRight);
        // Only the x offset is measured from the far edge; the top offset is the converted margin
        // alone.
        int height = dp2px(marginTop);
        return createWaterMaskBitmap(src, watermark, width, height);
    }

    /**
     * 打印水印：左下角
     *
     * @param context    上下文
     * @param src        源图片
     * @param watermark  水印图
     * @param marginLeft dp，距离左边的距离
     * @param marginTop  dp，距离底部的距离
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark,
                                                   int marginLeft, int marginTop) {

        marginLeft = dp2px(marginLeft);
        marginTop = dp2px(marginTop);

        // With y = src height - watermark height - margin, the watermark's bottom edge sits
        // marginTop pixels above the bottom of the image.
        int height = src.getHeight() - watermark.getHeight() - marginTop;
        return createWaterMaskBitmap(src, watermark, marginLeft, height);
    }

    /**
     * 打印水印：居中
     *
     * @param src       源图片
     * @param watermark 水印图
     */
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {

        // Integer division centres the watermark and drops any odd pixel: a 1000px-wide src with a
        // 301px-wide watermark gives (1000-301)/2 = 349.
        int width = (src.getWidth() - watermark.getWidth()) / 2;
        int height = (src.getHeight() - watermark.getHeight()) / 2;
        return createWaterMaskBitmap(src, watermark, width, height);
    }

    /**
     * 打印文字到图片：左上角
     *
     * @param context     上下文
     * @param src         源图片
     * @param text        打印的文字
     * @param textSize    文字大小，单位dp
     * @param color       文字颜色
     * @param marginRight 文字距离左边距离，单位dp
     * @param marginTop   文字距离顶部距离，单位dp
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap src, String text,
                                           int textSize, int color, int marginRight, int marginTop) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(textSize));

        Rect bounds = new Rect();
        // bounds is the text's extent measured around a baseline at y=0; its height is later added
        // to the margin so the tops of the glyphs start near marginTop.
        paint.getTextBounds(text, 0, text.length(), bounds);

        marginRight = dp2px(marginRight);
        marginTop = dp2px(marginTop);

        // The y passed on is a baseline, not a top edge: with marginTop 10dp at density 3 and
        // 45px-high text, drawing happens at y = 30 + 45 = 75.
        return drawTextToBitmap(context, src, text, paint, bounds, marginRight, marginTop + bounds.height());
    }

    /**
     * 打印文字到图片：右下角
     *
     * @param context      上下文
     * @param src          源图片
     * @param text         打印的文字
     * @param textSize     文字大小，单位dp
     * @param color        文字颜色
     * @param marginLeft   文字距离右边距离，单位dp
     * @param marginBottom 文字距离底部距离，单位dp
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap src, String text,
                                               int textSize, int color, int marginLeft, int marginBottom) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        marginLeft = dp2px(marginLeft);
        marginBottom = dp2px(marginBottom);

        // Right-aligns the text by taking its measured width and the margin off the image width;
        // in this method marginLeft is the gap to the right edge.
        float x = src.getWidth() - bounds.width() - marginLeft;
        // y is the baseline, so descenders such as g or y can dip below the marginBottom line.
        float y = src.getHeight() - marginBottom;

        return drawTextToBitmap(context, src, text, paint, bounds, x, y);
    }

    /**
     * Returns the bitmap turned upright according to the file's EXIF orientation tag; an
     * IOException while reading the tag goes to the caller.
     */
    public static Bitmap revisePhotoRotate(Bitmap bitmap, File file) throws IOException {
        ExifInterface exifInterface = new ExifInterface(file.getPath());
        // When the tag is missing it defaults to ORIENTATION_NORMAL, which leaves the matrix as
        // identity.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        matrix.reset();
        // EXIF values 6, 3 and 8 are the 90, 180 and 270 degree clockwise rotations; mirrored
        // orientations and every other value get no transform.
        if (orientation == 6)
            matrix.postRotate(90.0F);
        if (orientation == 3)
            matrix.postRotate(180.0F);
        if (orientation == 8)
            matrix.postRotate(270.0F);
        // The matrix is applied to the whole bitmap with filtering; for 90 and 270 degrees the
        // result has its width and height swapped, so 4000x3000 becomes 3000x4000.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Burns an address line and the current time into a photo file in place and returns a File for
     * the same path. If reading the rotation fails, the photo is stamped unrotated; if writing
     * fails, only the stack trace is printed.
     */
    public static File getWaterFile(Context context, File input, String address) {
        Bitmap bitmap = ImageUtils.decodeFile(input);
        try {
            bitmap = revisePhotoRotate(bitmap, input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The address is drawn with 30dp text, 20dp in from the right edge, with its baseline 20dp
        // above the bottom.
        Bitmap addressBitmap = drawTextToRightBottom(context, bitmap, address, 30, Color.RED, 20, 20);
        // This call draws on the address result, with 40dp text and a 90dp bottom margin; the two
        // baselines are 70dp apart, so the larger timestamp line sits clear above the address
        // line.
        Bitmap dateBitmap = drawTextToRightBottom(context, addressBitmap, DateUtils.getDateNow(), 40, Color.RED, 20, 90);
        File file = new File(input.getPath());
        try {
            // Writes over the input file itself, at JPEG quality 100.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(input));
            dateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The draw calls each copy their source, so these are separate bitmaps, and each is
        // recycled only after the JPEG has been written.
        BitmapUtils.recycle(bitmap);
        BitmapUtils.recycle(addressBitmap);
        BitmapUtils.recycle(dateBitmap);
        return file;
    }

    /**
     * 打印文字到图片：右上角
     *
     * @param context     上下文
     * @param src         源图片
     * @param text        打印的文字
     * @param textSize    文字大小，单位dp
     * @param color       文字颜色
     * @param marginRight 文字距离右边距离，单位dp
     * @param marginTop   文字距离顶部距离，单位dp
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap src, String text,
                                            int textSize, int color, int marginRight, int marginTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        marginRight = dp2px(marginRight);
        marginTop = dp2px(marginTop);

        // Right-aligned like drawTextToRightBottom, but the baseline is set to marginTop plus the
        // text height so the top of the text sits about marginTop below the top edge.
        float x = src.getWidth() - bounds.width() - marginRight;
        float y = marginTop + bounds.height();
        return drawTextToBitmap(context, src, text, paint, bounds, x, y);
    }


    /**
     * 打印文字到图片：左下角
     *
     * @param context      上下文
     * @param src          源图片
     * @param text         打印的文字
     * @param textSize     文字大小，单位dp
     * @param color        文字颜色
     * @param marginLeft   文字距离左边距离，单位dp
     * @param marginBottom 文字距离底部距离，单位dp
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap src, String text,
                                              int textSize, int color, int marginLeft, int marginBottom) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        marginLeft = dp2px(marginLeft);
        marginBottom = dp2px(marginBottom);

        // Left-aligned at marginLeft, with the baseline marginBottom pixels above the bottom edge.
        float x = marginLeft;
        float y = src.getHeight() - marginBottom;

        return drawTextToBitmap(context, src, text, paint, bounds, x, y);
    }

    /**
     * 打印文字到图片：居中
     *
     * @param context  上下文
     * @param src      源图片
     * @param text     打印的文字
     * @param textSize 文字大小，单位dp
     * @param color    文字颜色
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap src, String text, int textSize, int color) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // The subtraction and halving are done in int before conversion to float, so an odd
        // remainder is dropped: (1080-401)/2 = 339.
        float x = (src.getWidth() - bounds.width()) / 2;
        // Adding the text height before halving puts the baseline half a text height below the
        // centre, which centres the glyph box: a 1000px image and 40px text give y = 520, so the
        // text spans about 480 to 520.
        float y = (src.getHeight() + bounds.height()) / 2;

        return drawTextToBitmap(context, src, text, paint, bounds, x, y);
    }

    /**
     * 生成带有文字水印的图片
     *
     * @param context 上下文
     * @param src     源图片
     * @param text    打印的文字
     * @param paint   画笔
     * @param bounds  文字边框
     * @param x       x坐标
     * @param y       y坐标
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap src, String text,
                                           Paint paint, Rect bounds, float x, float y) {

        // The copy keeps the source's config, falling back to ARGB_8888 when src reports none.
        android.graphics.Bitmap.Config bitmapConfig = src.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        paint.setDither(true); // 获取更清晰的图像采样
        paint.setFilterBitmap(true); // 过滤一些
        // A mutable copy is needed because a Canvas cannot draw into an immutable bitmap; the copy
        // also leaves the caller's src untouched, and it is the copy that gets returned.
        src = src.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(src);

        canvas.drawText(text, x, y, paint);
        return src;
    }

    /**
     * 缩放图片
     */
    public static Bitmap scaleWithWH(Bitmap input, double width, double height) {
        // A zero target size or a null input returns the input object itself, not a copy.
        if (width == 0 || height == 0 || input == null) {
            return input;
        } else {
            int bmpWidth = input.getWidth();
            int bmpHeight = input.getHeight();
            Matrix matrix = new Matrix();
            // The x and y factors are independent, so the aspect ratio is not kept: scaling
            // 800x600 to 400x400 uses factors of 0.5 and about 0.667.
            matrix.postScale((float) (width / bmpWidth), (float) (height / bmpHeight)); // 长和宽放大缩小的比例
            Bitmap resizeBmp = Bitmap.createBitmap(input, 0, 0, bmpWidth, bmpHeight, matrix, true);
            return resizeBmp;
        }
    }

    /**
     * dp转像素px
     */
    public static int dp2px(float dp) {
        // Uses the system display metrics rather than a Context's, and the int cast truncates: at
        // density 2.75, 30dp gives 82.5, which becomes 82.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

}
