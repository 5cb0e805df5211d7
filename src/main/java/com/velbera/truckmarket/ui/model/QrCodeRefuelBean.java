/*
 * Holds the state of a refuelling write-off QR code: a timeout flag and value, an availability
 * status, a failure message and a write-off URL. Its five fields are written to a Parcel in a
 * fixed order and read back in that order through CREATOR or readFromParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeRefuelBean implements Parcelable {


    /**
     * isSetOutTime : 0
     * timeOut : 0
     * status : 0
     * loseMsg : string
     * writeOffUrl : string
     */

    public int isSetOutTime;
    /**
     * Declared as long, so it is written with writeLong and read with readLong. Using readInt on
     * either side would split the 8-byte value and misread status and every field after it.
     */
    public long timeOut;
    public int status;   // 0：没有可用核销码  1：有可用核销码
    public String loseMsg;
    public String writeOffUrl;

    public QrCodeRefuelBean() {
    }

    public QrCodeRefuelBean(Parcel in) {
        isSetOutTime = in.readInt();
        timeOut = in.readLong();
        status = in.readInt();
        loseMsg = in.readString();
        writeOffUrl = in.readString();
    }

    public static final Creator<QrCodeRefuelBean> CREATOR = new Creator<QrCodeRefuelBean>() {
        @Override
        public QrCodeRefuelBean createFromParcel(Parcel in) {
            return new QrCodeRefuelBean(in);
        }

        @Override
        public QrCodeRefuelBean[] newArray(int size) {
            return new QrCodeRefuelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isSetOutTime);
        dest.writeLong(this.timeOut);
        dest.writeInt(this.status);
        dest.writeString(this.loseMsg);
        dest.writeString(this.writeOffUrl);
    }

    public void readFromParcel(Parcel source) {
        this.isSetOutTime = source.readInt();
        this.timeOut = source.readLong();
        this.status = source.readInt();
        this.loseMsg = source.readString();
        this.writeOffUrl = source.readString();
    }


}
