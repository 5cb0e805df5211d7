/*
 * Holds a driver's profile and registration state: identity and licence numbers, certificate
 * dates, photo file ids, registered cars, audit status and remarks, and per-certificate flags for
 * validity, update and save. Three plain constructors set nothing, an intent type, or a name,
 * mobile and intent type. The Parcel constructor and readFromParcel restore every field. The
 * parcel order is fixed by writeToParcel and differs from the declaration order, because
 * faceRemark, qualificationRemark and two save flags follow qualificationPhoto, so the field list
 * is no guide to the wire layout.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DriverDataBean implements Parcelable {

    public String name;
    public String mobile;
    public String driverid;
    public String idcard;
    public String drivingLicenseNo;
    public String qualificationCode;
    /**
     * The dates are primitive longs, so an unknown date is 0 and stays 0 across a parcel.
     */
    public long qualificationValidity;
    public String idcardIssuingAuthority;
    public String idcardAddress;
    public long idCardVst;
    public long idCardVet;
    public long licensestarttime;
    public long licenseendtime;
    public long issuedate;
    public String drivingtype;
    public String carTypeName;
    public String issuingorganizations;
    public String idcardfrontfileid;
    public String idcardsidefileid;
    public String driverlicensefileid;
    public String driversidelicensefileid;
    public String facefileid;
    public String qualificationPhoto;
    /**
     * isRegisterCar starts at 1 only for objects built by the plain constructors. The Parcel
     * constructor and readFromParcel replace it with whatever was written.
     */
    public int isRegisterCar = 1;
    /**
     * Each car is parceled through CarDataBean.CREATOR as part of this object's layout, so a
     * change to CarDataBean's parcel order also affects this class.
     */
    public List<CarDataBean> carList;
    public int checkStatus;
    public int actualCheckStatus;
    public String auditmemo;
    public String carAuditmemo;

    /**
     * intentType is set by two of the constructors and is otherwise carried through the parcel
     * like any other int.
     */
    public int intentType;
    public int isReal;

    public int permissionType;

    public int idCardValidity;
    public int drivingLicenceValidity;
    public int qualificationCertificateValidity;
    public int idCardUpdateType;
    public boolean isIdCardUpdate;
    public int drivingLicenceUpdateType;
    public boolean isDrivingLicenceUpdate;
    public int qualificationCertificateUpdateType;
    public boolean isQualificationCertificateUpdate;
    /** Audit remarks and saved flags of the face and qualification-certificate steps. */
    public String faceRemark;
    public String qualificationRemark;
    public boolean isFaceSave;
    public boolean isQualificationCertificateSave;
    public boolean isFaceUpdate;
    /** Face check state and text, the ID-card audit remark and the saved flag of the ID-card step. */
    public Integer faceStatus;
    public String faceResult;
    public String idRemark;
    public boolean isIdCardSave;
    /** Saved flag of the driving-licence step. */
    public boolean isDrivingLicenceSave;

    /**
     * The no-argument constructor lets the JSON parser fill every field of a server row.
     */
    public DriverDataBean() {
    }

    /**
     * Sets only intentType. Strings stay null, numbers 0, flags false and isRegisterCar 1.
     */
    public DriverDataBean(int intentType) {
        this.intentType = intentType;
    }

    /**
     * Sets name, mobile and intentType and leaves every other field at its default.
     */
    public DriverDataBean(String name, String mobile, int intentType) {
        this.name = name;
        this.mobile = mobile;
        this.intentType = intentType;
    }

    /**
     * Reads values in the exact order of writeToParcel. A mismatch in type or position corrupts
     * every later field; for example, a skipped byte would shift the next int read by one byte.
     */
    public DriverDataBean(Parcel in) {
        name = in.readString();
        mobile = in.readString();
        driverid = in.readString();
        idcard = in.readString();
        drivingLicenseNo = in.readString();
        qualificationCode = in.readString();
        qualificationValidity = in.readLong();
        idcardIssuingAuthority = in.readString();
        idcardAddress = in.readString();
        idCardVst = in.readLong();
        idCardVet = in.readLong();
        licensestarttime = in.readLong();
        licenseendtime = in.readLong();
        issuedate = in.readLong();
        drivingtype = in.readString();
        carTypeName = in.readString();
        issuingorganizations = in.readString();
        idcardfrontfileid = in.readString();
        idcardsidefileid = in.readString();
        driverlicensefileid = in.readString();
        driversidelicensefileid = in.readString();
        facefileid = in.readString();
        qualificationPhoto = in.readString();
        faceRemark = in.readString();
        qualificationRemark = in.readString();
        // The face and qualification save flags are read here, before isRegisterCar, because
        // writeToParcel writes them right after the two remarks.
        isFaceSave = in.readByte() != 0;
        isQualificationCertificateSave = in.readByte() != 0;
        isRegisterCar = in.readInt();
        // createTypedArrayList returns null when a null list was written, so a driver without a
        // car list keeps null rather than an empty list.
        carList = in.createTypedArrayList(CarDataBean.CREATOR);
        checkStatus = in.readInt();
        actualCheckStatus = in.readInt();
        auditmemo = in.readString();
        carAuditmemo = in.readString();
        intentType = in.readInt();
        isReal = in.readInt();
        permissionType = in.readInt();
        idCardValidity = in.readInt();
        drivingLicenceValidity = in.readInt();
        qualificationCertificateValidity = in.readInt();
        idCardUpdateType = in.readInt();
        isIdCardUpdate = in.readByte() != 0;
        drivingLicenceUpdateType = in.readInt();
        isDrivingLicenceUpdate = in.readByte() != 0;
        qualificationCertificateUpdateType = in.readInt();
        isQualificationCertificateUpdate = in.readByte() != 0;
        isFaceUpdate = in.readByte() != 0;
        // faceStatus is a nullable Integer, so it is read with readValue, which consumes the type
        // tag written by writeValue; readInt here would read that tag as the value.
        faceStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        faceResult = in.readString();
        idRemark = in.readString();
        isIdCardSave = in.readByte() != 0;
        isDrivingLicenceSave = in.readByte() != 0;
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor, overwriting every field including isRegisterCar.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        mobile = in.readString();
        driverid = in.readString();
        idcard = in.readString();
        drivingLicenseNo = in.readString();
        qualificationCode = in.readString();
        qualificationValidity = in.readLong();
        idcardIssuingAuthority = in.readString();
        idcardAddress = in.readString();
        idCardVst = in.readLong();
        idCardVet = in.readLong();
        licensestarttime = in.readLong();
        licenseendtime = in.readLong();
        issuedate = in.readLong();
        drivingtype = in.readString();
        carTypeName = in.readString();
        issuingorganizations = in.readString();
        idcardfrontfileid = in.readString();
        idcardsidefileid = in.readString();
        driverlicensefileid = in.readString();
        driversidelicensefileid = in.readString();
        facefileid = in.readString();
        qualificationPhoto = in.readString();
        faceRemark = in.readString();
        qualificationRemark = in.readString();
        isFaceSave = in.readByte() != 0;
        isQualificationCertificateSave = in.readByte() != 0;
        isRegisterCar = in.readInt();
        carList = in.createTypedArrayList(CarDataBean.CREATOR);
        checkStatus = in.readInt();
        actualCheckStatus = in.readInt();
        auditmemo = in.readString();
        carAuditmemo = in.readString();
        intentType = in.readInt();
        isReal = in.readInt();
        permissionType = in.readInt();
        idCardValidity = in.readInt();
        drivingLicenceValidity = in.readInt();
        qualificationCertificateValidity = in.readInt();
        idCardUpdateType = in.readInt();
        isIdCardUpdate = in.readByte() != 0;
        drivingLicenceUpdateType = in.readInt();
        isDrivingLicenceUpdate = in.readByte() != 0;
        qualificationCertificateUpdateType = in.readInt();
        isQualificationCertificateUpdate = in.readByte() != 0;
        isFaceUpdate = in.readByte() != 0;
        faceStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        faceResult = in.readString();
        idRemark = in.readString();
        isIdCardSave = in.readByte() != 0;
        isDrivingLicenceSave = in.readByte() != 0;
    }

    /**
     * The framework finds CREATOR by name when unparceling; createFromParcel forwards to the
     * Parcel constructor.
     */
    public static final Creator<DriverDataBean> CREATOR = new Creator<DriverDataBean>() {
        @Override
        public DriverDataBean createFromParcel(Parcel in) {
            return new DriverDataBean(in);
        }

        @Override
        public DriverDataBean[] newArray(int size) {
            return new DriverDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(driverid);
        dest.writeString(idcard);
        dest.writeString(drivingLicenseNo);
        dest.writeString(qualificationCode);
        dest.writeLong(qualificationValidity);
        dest.writeString(idcardIssuingAuthority);
        dest.writeString(idcardAddress);
        dest.writeLong(idCardVst);
        dest.writeLong(idCardVet);
        dest.writeLong(licensestarttime);
        dest.writeLong(licenseendtime);
        dest.writeLong(issuedate);
        dest.writeString(drivingtype);
        dest.writeString(carTypeName);
        dest.writeString(issuingorganizations);
        dest.writeString(idcardfrontfileid);
        dest.writeString(idcardsidefileid);
        dest.writeString(driverlicensefileid);
        dest.writeString(driversidelicensefileid);
        dest.writeString(facefileid);
        dest.writeString(qualificationPhoto);
        dest.writeString(faceRemark);
        dest.writeString(qualificationRemark);
        // Each boolean takes one byte, 1 for true and 0 for false. The readers treat any non-zero
        // byte as true, so isFaceSave written as true comes back true.
        dest.writeByte((byte) (isFaceSave ? 1 : 0));
        dest.writeByte((byte) (isQualificationCertificateSave ? 1 : 0));
        dest.writeInt(isRegisterCar);
        // writeTypedList writes the element count and then each car without a class name, which is
        // why the readers must pass CarDataBean.CREATOR.
        dest.writeTypedList(carList);
        dest.writeInt(checkStatus);
        dest.writeInt(actualCheckStatus);
        dest.writeString(auditmemo);
        dest.writeString(carAuditmemo);
        dest.writeInt(intentType);
        dest.writeInt(isReal);
        dest.writeInt(permissionType);
        dest.writeInt(idCardValidity);
        dest.writeInt(drivingLicenceValidity);
        dest.writeInt(qualificationCertificateValidity);
        dest.writeInt(idCardUpdateType);
        dest.writeByte((byte) (isIdCardUpdate ? 1 : 0));
        dest.writeInt(drivingLicenceUpdateType);
        dest.writeByte((byte) (isDrivingLicenceUpdate ? 1 : 0));
        dest.writeInt(qualificationCertificateUpdateType);
        dest.writeByte((byte) (isQualificationCertificateUpdate ? 1 : 0));
        dest.writeByte((byte) (isFaceUpdate ? 1 : 0));
        // writeValue stores a type tag before the value, or only a null tag, so a missing
        // faceStatus survives the parcel as null.
        dest.writeValue(faceStatus);
        dest.writeString(faceResult);
        dest.writeString(idRemark);
        dest.writeByte((byte) (isIdCardSave ? 1 : 0));
        // This is the last value written and must stay last in both readers too.
        dest.writeByte((byte) (isDrivingLicenceSave ? 1 : 0));
    }
}
