/*
 * Holds an int flag and three strings (agreement URL, template and contract id) and moves them
 * across Android Parcels. writeToParcel sets the wire order, the int first and then the three
 * strings, and both the Parcel constructor and readFromParcel must read in that same order or
 * values land in the wrong fields.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarAgreementModel implements Parcelable {

  public int isQueryAgreement;
  public String agreementUrl;
  public String agreementTemplate;
  /** Contract the agreement query prepared for this car. */
  public String contractId;

  public CarAgreementModel() {
  }

  public CarAgreementModel(Parcel in) {
    isQueryAgreement = in.readInt();
    agreementUrl = in.readString();
    agreementTemplate = in.readString();
    contractId = in.readString();
  }

  /**
   * Kept in step with the Parcel constructor; adding a field means changing this method, the
   * constructor and writeToParcel together.
   */
  public void readFromParcel(Parcel in) {
    isQueryAgreement = in.readInt();
    agreementUrl = in.readString();
    agreementTemplate = in.readString();
    contractId = in.readString();
  }

  public static final Creator<CarAgreementModel> CREATOR = new Creator<CarAgreementModel>() {
    @Override
    public CarAgreementModel createFromParcel(Parcel in) {
      return new CarAgreementModel(in);
    }

    @Override
    public CarAgreementModel[] newArray(int size) {
      return new CarAgreementModel[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(isQueryAgreement);
    dest.writeString(agreementUrl);
    dest.writeString(agreementTemplate);
    dest.writeString(contractId);
  }
}
