package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fuel card entry in a list. Its parcel order differs from FuelCardBean's: balanceAmount,
 * defaultFlag, fuelCardProvider, fuelId, viceNo. The two layouts therefore cannot be read with
 * each other's CREATOR.
 * bgUrl and iconUrl follow viceNo in both.
 */
public class FuelCardListBean implements Parcelable  {

    public String balanceAmount;
    public int defaultFlag; // 是否是默认卡 1:是，0:否
    public String fuelCardProvider; // 服务商
    public String fuelId; //油卡ID
    public String viceNo; //副卡号
    public String bgUrl; //背景图
    public String iconUrl; //图标图

    public FuelCardListBean() {
    }

    public FuelCardListBean(Parcel in) {
        balanceAmount = in.readString();
        // defaultFlag is a primitive int, so an unset value parcels as 0, the same as not default.
        defaultFlag = in.readInt();
        fuelCardProvider = in.readString();
        fuelId = in.readString();
        viceNo = in.readString();
        bgUrl = in.readString();
        iconUrl = in.readString();
    }



    public static final Creator<FuelCardListBean> CREATOR = new Creator<FuelCardListBean>() {
        @Override
        public FuelCardListBean createFromParcel(Parcel in) {
            return new FuelCardListBean(in);
        }

        @Override
        public FuelCardListBean[] newArray(int size) {
            return new FuelCardListBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        balanceAmount = in.readString();
        defaultFlag = in.readInt();
        fuelCardProvider = in.readString();
        fuelId = in.readString();
        viceNo = in.readString();
        bgUrl = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balanceAmount);
        dest.writeInt(defaultFlag);
        dest.writeString(fuelCardProvider);
        dest.writeString(fuelId);
        dest.writeString(viceNo);
        dest.writeString(bgUrl);
        dest.writeString(iconUrl);
    }
}
