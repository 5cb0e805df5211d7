/*
 * Holds one exception raised against a statement, with who created and handled it and when, and
 * moves it through an Android Parcel. writeToParcel, the Parcel constructor and readFromParcel all
 * walk the nine fields in declaration order, and that order must stay identical in all three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 对账单异常
 */
public class StatementExceptionBean implements Parcelable {
    /**
     * The times are boxed Long values sent with writeValue/readValue, so a missing time stays null
     * instead of turning into 0.
     */
    public Long createTime;
    public String createUser;
    public String exceptionInfo;
    public String handleInfo;
    public Long handleTime;
    public String handleUser;
    public String id;
    public String statementId;
    /**
     * A primitive int, so it is 0 when unset and travels with writeInt/readInt rather than as a
     * nullable value.
     */
    public int status;

    public StatementExceptionBean(Parcel in) {
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        createUser = in.readString();
        exceptionInfo = in.readString();
        handleInfo = in.readString();
        handleTime = (Long) in.readValue(Long.class.getClassLoader());
        handleUser = in.readString();
        id = in.readString();
        statementId = in.readString();
        status = in.readInt();
    }

    public StatementExceptionBean() {
    }

    /**
     * Same reads in the same order as the Parcel constructor, applied to an existing object.
     */
    public void readFromParcel(Parcel in) {
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        createUser = in.readString();
        exceptionInfo = in.readString();
        handleInfo = in.readString();
        handleTime = (Long) in.readValue(Long.class.getClassLoader());
        handleUser = in.readString();
        id = in.readString();
        statementId = in.readString();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(createTime);
        dest.writeString(createUser);
        dest.writeString(exceptionInfo);
        dest.writeString(handleInfo);
        dest.writeValue(handleTime);
        dest.writeString(handleUser);
        dest.writeString(id);
        dest.writeString(statementId);
        dest.writeInt(status);
    }

    public static final Parcelable.Creator<StatementExceptionBean> CREATOR = new Parcelable.Creator<StatementExceptionBean>() {
        @Override
        public StatementExceptionBean createFromParcel(Parcel in) {
            return new StatementExceptionBean(in);
        }

        @Override
        public StatementExceptionBean[] newArray(int size) {
            return new StatementExceptionBean[size];
        }
    };
}
