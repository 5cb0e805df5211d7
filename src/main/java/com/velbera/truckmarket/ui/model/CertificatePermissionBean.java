/*
 * Bundles an id and an upPermit int with a list of MotorcadeDataBean items and a list of string
 * ids, and carries them across Android Parcels; writeToParcel and both readers use the order id,
 * upPermit, motorcadeList, idsList.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CertificatePermissionBean implements Parcelable {

  public String id;
  public int upPermit;
  public List<MotorcadeDataBean> motorcadeList;
  public List<String> idsList;

  public CertificatePermissionBean() {
  }

  public CertificatePermissionBean(Parcel in) {
    id = in.readString();
    upPermit = in.readInt();
    // createTypedArrayList rebuilds each element with MotorcadeDataBean.CREATOR and returns null
    // when writeTypedList was given null.
    motorcadeList = in.createTypedArrayList(MotorcadeDataBean.CREATOR);
    idsList = in.createStringArrayList();
  }

  public void readFromParcel(Parcel in) {
    id = in.readString();
    upPermit = in.readInt();
    motorcadeList = in.createTypedArrayList(MotorcadeDataBean.CREATOR);
    idsList = in.createStringArrayList();
  }

  public static final Creator<CertificatePermissionBean> CREATOR = new Creator<CertificatePermissionBean>() {
    @Override
    public CertificatePermissionBean createFromParcel(Parcel in) {
      return new CertificatePermissionBean(in);
    }

    @Override
    public CertificatePermissionBean[] newArray(int size) {
      return new CertificatePermissionBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeInt(upPermit);
    dest.writeTypedList(motorcadeList);
    // writeStringList of null writes a -1 length, which createStringArrayList turns back into
    // null.
    dest.writeStringList(idsList);
  }
}
