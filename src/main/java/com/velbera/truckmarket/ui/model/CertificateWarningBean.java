/*
 * Holds a warning record, its type, level, name and status strings, three timestamps and an
 * isCurrent int, and carries it across Android Parcels. writeToParcel sets the order that the
 * Parcel constructor and readFromParcel follow: six strings, three boxed Longs, fixUser, then
 * isCurrent.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificateWarningBean implements Parcelable {

  public String id;
  public String aid;
  public String warningType;
  public String warningLevel;
  public String name;
  public String status;
  /**
   * The three time fields are boxed so that a time not yet set can stay null; writeValue and
   * readValue carry that null through the Parcel.
   */
  public Long expiredTime;
  public Long createTime;
  public Long fixTime;
  public String fixUser;
  public int isCurrent;

  public CertificateWarningBean() {
  }

  public CertificateWarningBean(Parcel in) {
    id = in.readString();
    aid = in.readString();
    warningType = in.readString();
    warningLevel = in.readString();
    name = in.readString();
    status = in.readString();
    // readValue returns Object, and the cast to Long matches the Long or null that writeValue
    // stored in this slot.
    expiredTime = (Long) in.readValue(Long.class.getClassLoader());
    createTime = (Long) in.readValue(Long.class.getClassLoader());
    fixTime = (Long) in.readValue(Long.class.getClassLoader());
    fixUser = in.readString();
    isCurrent = in.readInt();
  }

  public void readFromParcel(Parcel in) {
    id = in.readString();
    aid = in.readString();
    warningType = in.readString();
    warningLevel = in.readString();
    name = in.readString();
    status = in.readString();
    expiredTime = (Long) in.readValue(Long.class.getClassLoader());
    createTime = (Long) in.readValue(Long.class.getClassLoader());
    fixTime = (Long) in.readValue(Long.class.getClassLoader());
    fixUser = in.readString();
    isCurrent = in.readInt();
  }

  public static final Creator<CertificateWarningBean> CREATOR = new Creator<CertificateWarningBean>() {
    @Override
    public CertificateWarningBean createFromParcel(Parcel in) {
      return new CertificateWarningBean(in);
    }

    @Override
    public CertificateWarningBean[] newArray(int size) {
      return new CertificateWarningBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(aid);
    dest.writeString(warningType);
    dest.writeString(warningLevel);
    dest.writeString(name);
    dest.writeString(status);
    dest.writeValue(expiredTime);
    dest.writeValue(createTime);
    dest.writeValue(fixTime);
    dest.writeString(fixUser);
    // isCurrent is written last as a plain int, so it has no null state and defaults to 0.
    dest.writeInt(isCurrent);
  }
}
