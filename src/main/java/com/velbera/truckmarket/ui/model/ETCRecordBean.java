/*
 * Describes a single record with fee, station, trade and address fields, flattened to a Parcel as
 * strings plus one int and one boxed Long. writeToParcel, the Parcel constructor and
 * readFromParcel share one fixed field sequence. Inserting or reordering a field in one of them
 * without the others shifts every later read. toString prints every field for logging.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ETCRecordBean implements Parcelable {

    public String fee;
    public String tradeId;
    /**
     * Primitive, so it defaults to 0 when never set and is always written with writeInt.
     */
    public int state;
    public String tradeFlowNo;
    /**
     * Boxed so that an absent value can stay null, which is why it goes through writeValue and
     * readValue instead of writeLong.
     */
    public Long exTime;
    public String enTime;
    public String exStationName;
    public String enStationName;
    public String mainjobcode;
    public String billno;
    public String plateNum;
    public String sendAddress;
    public String realDestAddr;

    public ETCRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fee);
        dest.writeString(this.tradeId);
        dest.writeInt(this.state);
        dest.writeString(this.tradeFlowNo);
        // writeValue prefixes a type tag, so a null exTime is recorded as null and read back as
        // null instead of failing on unboxing.
        dest.writeValue(this.exTime);
        dest.writeString(this.enTime);
        dest.writeString(this.exStationName);
        dest.writeString(this.enStationName);
        dest.writeString(this.mainjobcode);
        dest.writeString(this.billno);
        dest.writeString(this.plateNum);
        dest.writeString(this.sendAddress);
        dest.writeString(this.realDestAddr);
    }

    public void readFromParcel(Parcel source) {
        this.fee = source.readString();
        this.tradeId = source.readString();
        this.state = source.readInt();
        this.tradeFlowNo = source.readString();
        // readValue needs the class loader argument. The cast holds because only a Long or null
        // was written at this position.
        this.exTime = (Long) source.readValue(Long.class.getClassLoader());
        this.enTime = source.readString();
        this.exStationName = source.readString();
        this.enStationName = source.readString();
        this.mainjobcode = source.readString();
        this.billno = source.readString();
        this.plateNum = source.readString();
        this.sendAddress = source.readString();
        this.realDestAddr = source.readString();
    }

    public ETCRecordBean(Parcel in) {
        this.fee = in.readString();
        this.tradeId = in.readString();
        this.state = in.readInt();
        this.tradeFlowNo = in.readString();
        this.exTime = (Long) in.readValue(Long.class.getClassLoader());
        this.enTime = in.readString();
        this.exStationName = in.readString();
        this.enStationName = in.readString();
        this.mainjobcode = in.readString();
        this.billno = in.readString();
        this.plateNum = in.readString();
        this.sendAddress = in.readString();
        this.realDestAddr = in.readString();
    }

    public static final Parcelable.Creator<ETCRecordBean> CREATOR = new Parcelable.Creator<ETCRecordBean>() {
        @Override
        public ETCRecordBean createFromParcel(Parcel source) {
            return new ETCRecordBean(source);
        }

        @Override
        public ETCRecordBean[] newArray(int size) {
            return new ETCRecordBean[size];
        }
    };

    @Override
    public String toString() {
        // Wraps exTime in quotes like the string fields even though it is a Long, and any null
        // field prints as the text null.
        return "ETCRecordBean{" +
                "fee='" + fee + '\'' +
                ", tradeId='" + tradeId + '\'' +
                ", state=" + state +
                ", tradeFlowNo='" + tradeFlowNo + '\'' +
                ", exTime='" + exTime + '\'' +
                ", enTime='" + enTime + '\'' +
                ", exStationName='" + exStationName + '\'' +
                ", enStationName='" + enStationName + '\'' +
                ", mainjobcode='" + mainjobcode + '\'' +
                ", billno='" + billno + '\'' +
                ", plateNum='" + plateNum + '\'' +
                ", sendAddress='" + sendAddress + '\'' +
                ", realDestAddr='" + realDestAddr + '\'' +
                '}';
    }
}
