/*
 * Holds a push message (a numeric type, an id and text for speech output) and moves it through a
 * Parcel, writing and reading type, id and ttsMsg in that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsgBean implements Parcelable {

    /**
     * A boxed Integer, so a missing type survives parcelling as null: writeValue records a null
     * tag and readValue returns null instead of 0.
     */
    public Integer type;
    public String id;
    public String ttsMsg;

    public PushMsgBean() {
    }

    public PushMsgBean(Parcel in) {
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        id = in.readString();
        ttsMsg = in.readString();
    }

    public static final Creator<PushMsgBean> CREATOR = new Creator<PushMsgBean>() {
        @Override
        public PushMsgBean createFromParcel(Parcel in) {
            return new PushMsgBean(in);
        }

        @Override
        public PushMsgBean[] newArray(int size) {
            return new PushMsgBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        id = in.readString();
        ttsMsg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * String fields are wrapped in quotes, so a null id or ttsMsg prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "PushMsgBean{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", ttsMsg='" + ttsMsg + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeString(id);
        dest.writeString(ttsMsg);
    }
}
