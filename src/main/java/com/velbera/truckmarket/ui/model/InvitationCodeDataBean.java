/*
 * Parcelable holder for an invitation code, a team name and a QR-code URL, all strings.
 * writeToParcel writes them as invitationCode, teamName, qrCodeUrl. The Parcel constructor used by
 * CREATOR and readFromParcel both read that same sequence.
 */
package com.velbera.truckmarket.ui.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class InvitationCodeDataBean implements Parcelable {
    public String invitationCode;//邀请码
    public String teamName;//车队名
    public String qrCodeUrl;//二维码

    public InvitationCodeDataBean() {
    }

    /**
     * All three fields are plain strings, so nulls survive the round trip as nulls.
     */
    public InvitationCodeDataBean(Parcel in) {
        invitationCode = in.readString();
        teamName = in.readString();
        qrCodeUrl = in.readString();
    }

    public static final Creator<InvitationCodeDataBean> CREATOR = new Creator<InvitationCodeDataBean>() {
        @SuppressLint("ParcelClassLoader")
        @Override
        public InvitationCodeDataBean createFromParcel(Parcel in) {
            return new InvitationCodeDataBean(in);
        }

        @Override
        public InvitationCodeDataBean[] newArray(int size) {
            return new InvitationCodeDataBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        invitationCode = in.readString();
        teamName = in.readString();
        qrCodeUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The i argument is the flags value; it is not used because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(invitationCode);
        parcel.writeString(teamName);
        parcel.writeString(qrCodeUrl);
    }
}
