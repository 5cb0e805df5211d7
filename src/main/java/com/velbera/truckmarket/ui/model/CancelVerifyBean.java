/*
 * Carries a cause string and an isLogout int between Android components as a Parcelable;
 * writeToParcel and the Parcel constructor move both values in the same order, the string first.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelVerifyBean implements Parcelable {

  public String cause;
  public int isLogout;

  public CancelVerifyBean() {
  }

  public CancelVerifyBean(Parcel in) {
    cause = in.readString();
    isLogout = in.readInt();
  }

  /**
   * Repeats the Parcel constructor so that an existing instance can be refilled; keep its read
   * order identical to writeToParcel.
   */
  public void readFromParcel(Parcel in) {
    cause = in.readString();
    isLogout = in.readInt();
  }

  public static final Creator<CancelVerifyBean> CREATOR = new Creator<CancelVerifyBean>() {
    @Override
    public CancelVerifyBean createFromParcel(Parcel in) {
      return new CancelVerifyBean(in);
    }

    @Override
    public CancelVerifyBean[] newArray(int size) {
      return new CancelVerifyBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(cause);
    dest.writeInt(isLogout);
  }
}
