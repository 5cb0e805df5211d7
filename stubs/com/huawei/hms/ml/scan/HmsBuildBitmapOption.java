/* Stand-in for HMS Scan Kit's HmsBuildBitmapOption (com.huawei.hms.ml.scan): a camera scanner with native decoders and HMS Core, not runnable here. */
package com.huawei.hms.ml.scan;

/** Colours and margin of a generated code (callers pass null: black on white). */
public class HmsBuildBitmapOption {
}
