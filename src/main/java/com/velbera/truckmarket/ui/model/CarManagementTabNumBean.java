/*
 * Holds three counts, approve, underReview and reject, and carries them across Android Parcels as
 * three ints written and read in that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarManagementTabNumBean implements Parcelable {

  /**
   * Plain ints, so an unset count is 0.
   */
  public int approve;
  public int underReview;
  public int reject;

  public CarManagementTabNumBean() {
  }

  public CarManagementTabNumBean(Parcel in) {
    approve = in.readInt();
    underReview = in.readInt();
    reject = in.readInt();
  }

  public void readFromParcel(Parcel in) {
    approve = in.readInt();
    underReview = in.readInt();
    reject = in.readInt();
  }

  public static final Creator<CarManagementTabNumBean> CREATOR = new Creator<CarManagementTabNumBean>() {
    @Override
    public CarManagementTabNumBean createFromParcel(Parcel in) {
      return new CarManagementTabNumBean(in);
    }

    @Override
    public CarManagementTabNumBean[] newArray(int size) {
      return new CarManagementTabNumBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // All three values share the int type, so reading them in a different order would swap counts
    // without any error.
    dest.writeInt(approve);
    dest.writeInt(underReview);
    dest.writeInt(reject);
  }
}
