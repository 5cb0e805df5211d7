/* Stand-in for HMS Scan Kit's HmsScanBase (com.huawei.hms.ml.scan): a camera scanner with native decoders and HMS Core, not runnable here. */
package com.huawei.hms.ml.scan;

/** Barcode kinds. */
public class HmsScanBase {

    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int CODE128_SCAN_TYPE = 64;
}
