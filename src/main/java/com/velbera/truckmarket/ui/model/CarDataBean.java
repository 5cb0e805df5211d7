/*
 * Holds one truck's full record (registration data, certificate dates, photo references, review
 * states and remarks, trailer link, driver and page flags) and moves it between Android components
 * as a Parcelable. writeToParcel fixes the wire order, which does not follow the declaration order
 * (auditmemo, status and actualCheckStatus come right after truckid), and both the Parcel
 * constructor and readFromParcel must read the same sequence with the same types. A nested
 * CertificatePermissionBean travels inside the same parcel through writeParcelable. A field added
 * or moved must be changed in all three methods at once, or the values after the change are read
 * from the wrong bytes.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarDataBean implements Parcelable {

  public String truckid;
  public String platenum;//车牌号
  public String vehicleplatecolorcode;//牌照类型
  public String category;//	车辆类型
  public String carTypeName;//	车类型
  public String fueltype;
  public String energyTypeName;//	燃料类型
  public String vin;
  public String enginenum;
  public String registcontrol;
  /**
   * Tonnage and gross mass are doubles, written with writeDouble and read with readDouble in that
   * pair order.
   */
  public double vehicletonnage;
  public double grossmass;
  public String roadtransportcertificatenumber;//	道路运输证
  public String ownername;//	拥有者
  public String vehicleBrand;
  /**
   * These date fields are primitive longs, so an unset date is 0 rather than null, and the Parcel
   * carries 0 as 0.
   */
  public long issuedate;//	发证时间
  public long insurancedate;//	保险到期时间
  public long loadLicenseValidity;//	载重上牌到期时间
  public long drivingLicenseValidity;//	驾驶证到期时间
  public long operateddate;//	营运证到期时间
  public long registdate;//	注册时间
  public long createdate;//	创建时间
  public String drivingLicenseFrontPhoto;//	驾驶证正面照
  public String drivingLicenseBackPhoto;//	驾驶证背面照
  public String yearValidity;//	年检有效期
  public String outerSize;//	外廓尺寸
  public String archivesNumber;//	档案备案编号
  public String operatecertificatefileid;//	运输许可证档案
  public String insurancecertificatefileid;//	保险文件档案
  public String carAllPhoto;//	车身照
  public String carHeardPhoto;//	车头照
  public String carTailPhoto;//	车尾照
  public int status;//	状态
  public int actualCheckStatus;
  public String auditmemo;//	审核详情
  public int intentType;
  public int vehicleLicenseUpdateType;
  public int roadTransportCertificateUpdateType;
  public String driverId;
  public String affiliatedPhoto;
  /**
   * Stays 1 for objects built with either plain constructor; the Parcel constructor and
   * readFromParcel overwrite it with the parceled value.
   */
  public int carOwner = 1;//车主
  public int isHasUpdatePermission;
  /**
   * Booleans cross the Parcel as a byte, 1 for true and 0 for false; reading treats any non-zero
   * byte as true.
   */
  public boolean isCheck;//卡车选择状态
  public String vehicleLicenseDate;
  public String roadTransportCertificateDate;//	道路运输证时间
  public int isMatchTrailer;
  public String trailerId;
  public String trailerPlate;
  /**
   * Boxed so that a missing trailer value can stay null; writeValue and readValue keep the null,
   * where writeInt would need a placeholder number.
   */
  public Integer trailerIden;


  public int upPermit;//权限变更是否需要同步内容
  public int permissionType;
  /**
   * Starts as an empty bean so callers can set fields on it without a null check; after a Parcel
   * round trip it is whatever readParcelable returned, which is null when null was written.
   */
  public CertificatePermissionBean permissionData = new CertificatePermissionBean();
  // Check states and remarks per certificate, and the page's save flags.
  public int carLicenceCheckStatus;
  public int carLoadCheckStatus;
  public int affiliatedCheckStatus;
  public int carOtherCheckStatus;
  public int isRegCheck;
  public String carLicenceRemark;
  public String carLoadRemark;
  public String affiliatedRemark;
  public String carOtherRemark;
  public String contractId;
  public String driverIdCard;
  public String driverName;
  public boolean isDrivingLicenceSave;
  public boolean isRoadLicenceSave;
  public boolean isOtherSave;
  public boolean isHaveTrailer;

  /**
   * Leaves every field at its Java default except carOwner (1) and permissionData (an empty bean).
   */
  public CarDataBean() {

  }

  /**
   * Sets only intentType; the field initialisers for carOwner and permissionData have already run.
   */
  public CarDataBean(int intentType) {
    this.intentType = intentType;
  }


  /**
   * Reads in exactly the order writeToParcel wrote, for example truckid, then auditmemo, then
   * status and actualCheckStatus, before platenum.
   */
  public CarDataBean(Parcel in) {
    truckid = in.readString();
    auditmemo = in.readString();
    status = in.readInt();
    actualCheckStatus = in.readInt();
    platenum = in.readString();
    vehicleplatecolorcode = in.readString();
    category = in.readString();
    carTypeName = in.readString();
    fueltype = in.readString();
    energyTypeName = in.readString();
    vin = in.readString();
    enginenum = in.readString();
    registcontrol = in.readString();
    // vehicletonnage comes before grossmass; swapping the two reads would silently swap the
    // values, since both are doubles.
    vehicletonnage = in.readDouble();
    grossmass = in.readDouble();
    roadtransportcertificatenumber = in.readString();
    ownername = in.readString();
    vehicleBrand = in.readString();
    // Seven longs follow in a row, from issuedate to createdate; a misordered read here cannot be
    // detected, because they all share one type.
    issuedate = in.readLong();
    insurancedate = in.readLong();
    loadLicenseValidity = in.readLong();
    drivingLicenseValidity = in.readLong();
    operateddate = in.readLong();
    registdate = in.readLong();
    createdate = in.readLong();
    drivingLicenseFrontPhoto = in.readString();
    drivingLicenseBackPhoto = in.readString();
    yearValidity = in.readString();
    outerSize = in.readString();
    archivesNumber = in.readString();
    operatecertificatefileid = in.readString();
    insurancecertificatefileid = in.readString();
    carAllPhoto = in.readString();
    carHeardPhoto = in.readString();
    carTailPhoto = in.readString();
    intentType = in.readInt();
    vehicleLicenseUpdateType = in.readInt();
    roadTransportCertificateUpdateType = in.readInt();
    driverId = in.readString();
    affiliatedPhoto = in.readString();
    carOwner = in.readInt();
    isHasUpdatePermission = in.readInt();
    isCheck = in.readByte() != 0;
    vehicleLicenseDate = in.readString();
    roadTransportCertificateDate = in.readString();
    isMatchTrailer = in.readInt();
    trailerId = in.readString();
    trailerPlate = in.readString();
    // readValue returns Object, so the cast restores Integer; a null written by writeValue comes
    // back null.
    trailerIden = (Integer) in.readValue(Integer.class.getClassLoader());
    upPermit = in.readInt();
    permissionType = in.readInt();
    // The class loader tells readParcelable where to find CertificatePermissionBean, so that its
    // CREATOR can rebuild the nested bean from the bytes that follow.
    permissionData = in.readParcelable(CertificatePermissionBean.class.getClassLoader());
    // Five int check values come next, then four remark strings, in the certificate order licence,
    // load, affiliated and other, with isRegCheck between the ints and the strings.
    carLicenceCheckStatus = in.readInt();
    carLoadCheckStatus = in.readInt();
    affiliatedCheckStatus = in.readInt();
    carOtherCheckStatus = in.readInt();
    isRegCheck = in.readInt();
    carLicenceRemark = in.readString();
    carLoadRemark = in.readString();
    affiliatedRemark = in.readString();
    carOtherRemark = in.readString();
    contractId = in.readString();
    driverIdCard = in.readString();
    driverName = in.readString();
    isDrivingLicenceSave = in.readByte() != 0;
    isRoadLicenceSave = in.readByte() != 0;
    isOtherSave = in.readByte() != 0;
    isHaveTrailer = in.readByte() != 0;
  }

  /**
   * Same sequence as the Parcel constructor, for refilling an existing instance; the two bodies
   * must stay identical or one of them reads the parcel wrongly.
   */
  public void readFromParcel(Parcel in) {
    truckid = in.readString();
    auditmemo = in.readString();
    status = in.readInt();
    actualCheckStatus = in.readInt();
    platenum = in.readString();
    vehicleplatecolorcode = in.readString();
    category = in.readString();
    carTypeName = in.readString();
    fueltype = in.readString();
    energyTypeName = in.readString();
    vin = in.readString();
    enginenum = in.readString();
    registcontrol = in.readString();
    vehicletonnage = in.readDouble();
    grossmass = in.readDouble();
    roadtransportcertificatenumber = in.readString();
    ownername = in.readString();
    vehicleBrand = in.readString();
    issuedate = in.readLong();
    insurancedate = in.readLong();
    loadLicenseValidity = in.readLong();
    drivingLicenseValidity = in.readLong();
    operateddate = in.readLong();
    registdate = in.readLong();
    createdate = in.readLong();
    drivingLicenseFrontPhoto = in.readString();
    drivingLicenseBackPhoto = in.readString();
    yearValidity = in.readString();
    outerSize = in.readString();
    archivesNumber = in.readString();
    operatecertificatefileid = in.readString();
    insurancecertificatefileid = in.readString();
    carAllPhoto = in.readString();
    carHeardPhoto = in.readString();
    carTailPhoto = in.readString();
    intentType = in.readInt();
    vehicleLicenseUpdateType = in.readInt();
    roadTransportCertificateUpdateType = in.readInt();
    driverId = in.readString();
    affiliatedPhoto = in.readString();
    carOwner = in.readInt();
    isHasUpdatePermission = in.readInt();
    isCheck = in.readByte() != 0;
    vehicleLicenseDate = in.readString();
    roadTransportCertificateDate = in.readString();
    isMatchTrailer = in.readInt();
    trailerId = in.readString();
    trailerPlate = in.readString();
    trailerIden = (Integer) in.readValue(Integer.class.getClassLoader());
    upPermit = in.readInt();
    permissionType = in.readInt();
    permissionData = in.readParcelable(CertificatePermissionBean.class.getClassLoader());
    carLicenceCheckStatus = in.readInt();
    carLoadCheckStatus = in.readInt();
    affiliatedCheckStatus = in.readInt();
    carOtherCheckStatus = in.readInt();
    isRegCheck = in.readInt();
    carLicenceRemark = in.readString();
    carLoadRemark = in.readString();
    affiliatedRemark = in.readString();
    carOtherRemark = in.readString();
    contractId = in.readString();
    driverIdCard = in.readString();
    driverName = in.readString();
    isDrivingLicenceSave = in.readByte() != 0;
    isRoadLicenceSave = in.readByte() != 0;
    isOtherSave = in.readByte() != 0;
    isHaveTrailer = in.readByte() != 0;
  }

  /**
   * Android uses CREATOR to rebuild CarDataBean objects from a Parcel, for example when one is
   * passed as an Intent extra; createFromParcel delegates to the Parcel constructor.
   */
  public static final Creator<CarDataBean> CREATOR = new Creator<CarDataBean>() {
    @Override
    public CarDataBean createFromParcel(Parcel in) {
      return new CarDataBean(in);
    }

    @Override
    public CarDataBean[] newArray(int size) {
      // Returns an array of the given size with every slot null, for the framework to fill.
      return new CarDataBean[size];
    }
  };

  @Override
  public int describeContents() {
    // Returns 0 because no field holds a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(truckid);
    dest.writeString(auditmemo);
    dest.writeInt(status);
    dest.writeInt(actualCheckStatus);
    dest.writeString(platenum);
    dest.writeString(vehicleplatecolorcode);
    dest.writeString(category);
    dest.writeString(carTypeName);
    dest.writeString(fueltype);
    dest.writeString(energyTypeName);
    dest.writeString(vin);
    dest.writeString(enginenum);
    dest.writeString(registcontrol);
    dest.writeDouble(vehicletonnage);
    dest.writeDouble(grossmass);
    dest.writeString(roadtransportcertificatenumber);
    dest.writeString(ownername);
    dest.writeString(vehicleBrand);
    dest.writeLong(issuedate);
    dest.writeLong(insurancedate);
    dest.writeLong(loadLicenseValidity);
    dest.writeLong(drivingLicenseValidity);
    dest.writeLong(operateddate);
    dest.writeLong(registdate);
    dest.writeLong(createdate);
    dest.writeString(drivingLicenseFrontPhoto);
    dest.writeString(drivingLicenseBackPhoto);
    dest.writeString(yearValidity);
    dest.writeString(outerSize);
    dest.writeString(archivesNumber);
    dest.writeString(operatecertificatefileid);
    dest.writeString(insurancecertificatefileid);
    dest.writeString(carAllPhoto);
    dest.writeString(carHeardPhoto);
    dest.writeString(carTailPhoto);
    dest.writeInt(intentType);
    dest.writeInt(vehicleLicenseUpdateType);
    dest.writeInt(roadTransportCertificateUpdateType);
    dest.writeString(driverId);
    dest.writeString(affiliatedPhoto);
    dest.writeInt(carOwner);
    dest.writeInt(isHasUpdatePermission);
    // true is written as byte 1 and false as 0, matching the != 0 test on read.
    dest.writeByte((byte) (isCheck ? 1 : 0));
    dest.writeString(vehicleLicenseDate);
    dest.writeString(roadTransportCertificateDate);
    dest.writeInt(isMatchTrailer);
    dest.writeString(trailerId);
    dest.writeString(trailerPlate);
    // writeValue tags the type before the value, so it uses more space than writeInt but can carry
    // null.
    dest.writeValue(trailerIden);
    dest.writeInt(upPermit);
    dest.writeInt(permissionType);
    // writeParcelable first writes the nested class name and then the bean's own fields, passing
    // flags on unchanged.
    dest.writeParcelable(permissionData, flags);
    dest.writeInt(carLicenceCheckStatus);
    dest.writeInt(carLoadCheckStatus);
    dest.writeInt(affiliatedCheckStatus);
    dest.writeInt(carOtherCheckStatus);
    dest.writeInt(isRegCheck);
    dest.writeString(carLicenceRemark);
    dest.writeString(carLoadRemark);
    dest.writeString(affiliatedRemark);
    dest.writeString(carOtherRemark);
    dest.writeString(contractId);
    dest.writeString(driverIdCard);
    dest.writeString(driverName);
    dest.writeByte((byte) (isDrivingLicenceSave ? 1 : 0));
    dest.writeByte((byte) (isRoadLicenceSave ? 1 : 0));
    dest.writeByte((byte) (isOtherSave ? 1 : 0));
    // The four save and trailer flags close the parcel; a new field appended after them must also
    // be read at the end of both readers.
    dest.writeByte((byte) (isHaveTrailer ? 1 : 0));
  }
}
