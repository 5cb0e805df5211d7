/* Stand-in for HMS Scan Kit's HmsScan (com.huawei.hms.ml.scan): a camera scanner with native decoders and HMS Core, not runnable here. */
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/** A scanned code: its text and kind. */
public class HmsScan extends HmsScanBase implements Parcelable {

    private final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    protected HmsScan(Parcel in) {
        originalValue = in.readString();
        scanType = in.readInt();
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
        dest.writeInt(scanType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in);
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
