/*
 * Carries a truck id with two licence validity timestamps and three photo references across
 * Android Parcels. The truckid constructor starts an update for one truck and leaves the rest
 * null; the Parcel constructor and readFromParcel decode the order writeToParcel uses, which
 * differs from the field order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarCertificateUpdateBean implements Parcelable {

  /**
   * Both validity values are boxed Longs so that an unset date stays null through writeValue and
   * readValue.
   */
  public Long drivingLicenseValidity;
  public Long loadLicenseValidity;
  public String drivingLicenseFrontPhoto;
  public String drivingLicenseBackPhoto;
  public String carHeardPhoto;
  public String truckid;

  public CarCertificateUpdateBean() {
  }

  public CarCertificateUpdateBean(String truckid) {
    this.truckid = truckid;
  }

  public CarCertificateUpdateBean(Parcel in) {
    truckid = in.readString();
    drivingLicenseValidity = (Long) in.readValue(Long.class.getClassLoader());
    drivingLicenseFrontPhoto = in.readString();
    drivingLicenseBackPhoto = in.readString();
    carHeardPhoto = in.readString();
    loadLicenseValidity = (Long) in.readValue(Long.class.getClassLoader());
  }

  public void readFromParcel(Parcel in) {
    truckid = in.readString();
    drivingLicenseValidity = (Long) in.readValue(Long.class.getClassLoader());
    drivingLicenseFrontPhoto = in.readString();
    drivingLicenseBackPhoto = in.readString();
    carHeardPhoto = in.readString();
    loadLicenseValidity = (Long) in.readValue(Long.class.getClassLoader());
  }

  public static final Creator<CarCertificateUpdateBean> CREATOR = new Creator<CarCertificateUpdateBean>() {
    @Override
    public CarCertificateUpdateBean createFromParcel(Parcel in) {
      return new CarCertificateUpdateBean(in);
    }

    @Override
    public CarCertificateUpdateBean[] newArray(int size) {
      return new CarCertificateUpdateBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Wire order is truckid, drivingLicenseValidity, the three photo strings, then
    // loadLicenseValidity last; it follows this list, not the field declarations, so readers must
    // match it.
    dest.writeString(truckid);
    dest.writeValue(drivingLicenseValidity);
    dest.writeString(drivingLicenseFrontPhoto);
    dest.writeString(drivingLicenseBackPhoto);
    dest.writeString(carHeardPhoto);
    dest.writeValue(loadLicenseValidity);
  }
}
