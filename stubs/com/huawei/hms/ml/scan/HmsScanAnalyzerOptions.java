/* Stand-in for HMS Scan Kit's HmsScanAnalyzerOptions (com.huawei.hms.ml.scan): a camera scanner with native decoders and HMS Core, not runnable here. */
package com.huawei.hms.ml.scan;

/** Which barcode kinds a scan looks for. */
public class HmsScanAnalyzerOptions {

    private final int scanTypes;

    private HmsScanAnalyzerOptions(int scanTypes) {
        this.scanTypes = scanTypes;
    }

    public int getScanTypes() {
        return scanTypes;
    }

    public static class Creator {

        private int scanTypes = HmsScanBase.ALL_SCAN_TYPE;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            int types = type;
            for (int more : moreTypes) {
                types |= more;
            }
            scanTypes = types;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes);
        }
    }
}
