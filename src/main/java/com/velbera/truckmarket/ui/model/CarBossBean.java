/*
 * Holds identity-card, contact and business-licence details plus an intentType, and carries them
 * across Android Parcels. The no-argument constructor serves parsers, the three-argument one fills
 * just legal, telephone and intentType, and the Parcel constructor and readFromParcel rebuild the
 * object in the order writeToParcel sets. Strings are written in declaration order, with
 * registerdate as a nullable boxed value and intentType as a trailing int.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarBossBean implements Parcelable {

  public String address;
  public String idCard;//身份证号
  public String idCardValEnd;//身份证有效期
  public String idCardValStart;//身份证有效期2
  public String identityCardHeard;//身份证正面照
  public String identityCardTail;//身份证反面照

  public String legal;//	法人姓名
  public String linkman;//	联系人
  public String mailbox;//	邮箱
  public String telephone;//	电话
  public String licenseno;//	统一社会信用代码
  public String business;//	经营范围
  /**
   * Boxed so that an unknown date stays null; writeValue and readValue keep that null across a
   * Parcel, which a primitive long could not.
   */
  public Long registerdate;//	成立日期
  public String capital;//	注册资本
  public String openfrom;//	营业开始时间
  public String opento;//	营业结束时间
  public String pic1;//	营业执照
  public int intentType;

  /** For JSON parsing: with only argument constructors the parser fills just those fields. */
  public CarBossBean() {
  }

  public CarBossBean(Parcel in) {
    address = in.readString();
    idCard = in.readString();
    idCardValEnd = in.readString();
    idCardValStart = in.readString();
    identityCardHeard = in.readString();
    identityCardTail = in.readString();
    legal = in.readString();
    linkman = in.readString();
    mailbox = in.readString();
    telephone = in.readString();
    licenseno = in.readString();
    business = in.readString();
    // readValue returns an Object, so the cast is needed; writeValue tagged the type when writing,
    // so a null written comes back as null.
    registerdate = (Long) in.readValue(Long.class.getClassLoader());
    capital = in.readString();
    openfrom = in.readString();
    opento = in.readString();
    pic1 = in.readString();
    intentType = in.readInt();
  }

  /**
   * Leaves every other field null, which writeToParcel accepts because writeString and writeValue
   * take null.
   */
  public CarBossBean(String legal, String telephone,int intentType) {
    this.legal = legal;
    this.telephone = telephone;
    this.intentType = intentType;
  }

  public void readFromParcel(Parcel in) {
    address = in.readString();
    idCard = in.readString();
    idCardValEnd = in.readString();
    idCardValStart = in.readString();
    identityCardHeard = in.readString();
    identityCardTail = in.readString();
    legal = in.readString();
    linkman = in.readString();
    mailbox = in.readString();
    telephone = in.readString();
    licenseno = in.readString();
    business = in.readString();
    registerdate = (Long) in.readValue(Long.class.getClassLoader());
    capital = in.readString();
    openfrom = in.readString();
    opento = in.readString();
    pic1 = in.readString();
    intentType = in.readInt();
  }

  public static final Creator<CarBossBean> CREATOR = new Creator<CarBossBean>() {
    @Override
    public CarBossBean createFromParcel(Parcel in) {
      return new CarBossBean(in);
    }

    @Override
    public CarBossBean[] newArray(int size) {
      return new CarBossBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(address);
    dest.writeString(idCard);
    dest.writeString(idCardValEnd);
    dest.writeString(idCardValStart);
    dest.writeString(identityCardHeard);
    dest.writeString(identityCardTail);
    dest.writeString(legal);
    dest.writeString(linkman);
    dest.writeString(mailbox);
    dest.writeString(telephone);
    dest.writeString(licenseno);
    dest.writeString(business);
    dest.writeValue(registerdate);
    dest.writeString(capital);
    dest.writeString(openfrom);
    dest.writeString(opento);
    dest.writeString(pic1);
    // Written last, so both readers must read it last; a field added after it needs matching reads
    // in the constructor and in readFromParcel.
    dest.writeInt(intentType);
  }
}
