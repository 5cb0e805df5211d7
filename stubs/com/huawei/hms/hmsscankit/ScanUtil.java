/* Stand-in for HMS Scan Kit's ScanUtil (com.huawei.hms.hmsscankit): a camera scanner with native decoders and HMS Core, not runnable here. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scanning and code generation. The camera is not here: startScan answers at once through
 * the activity's onActivityResult with the text a test or run set by {@link #setTestScanResult}
 * (RESULT_OK, an HmsScan under "SCAN_RESULT"), or RESULT_CANCELED with no data when none is
 * set. buildBitmap really draws the code (ZXing).
 */
public class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";

    private static String sScanText;

    private ScanUtil() {
    }

    /** Test and run hook: the text the next scans read; null makes them cancelled. */
    public static void setTestScanResult(String text) {
        sScanText = text;
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        String text = sScanText;
        Intent data = null;
        int resultCode = Activity.RESULT_CANCELED;
        if (text != null) {
            int type = options != null && options.getScanTypes() != HmsScanBase.ALL_SCAN_TYPE
                    ? options.getScanTypes() : HmsScanBase.QRCODE_SCAN_TYPE;
            data = new Intent();
            data.putExtra(RESULT, new HmsScan(text, type));
            resultCode = Activity.RESULT_OK;
        }
        Intent result = data;
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> dispatch(activity, requestCode, code, result));
        return 0;
    }

    private static void dispatch(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the scan result", e);
        }
    }

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option)
            throws WriterException {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            throw new WriterException("Nothing to encode");
        }
        BarcodeFormat format = type == HmsScanBase.CODE128_SCAN_TYPE ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e.getMessage());
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
