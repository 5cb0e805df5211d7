/*
 * Carries an update of a driver's certificates: the validity start and end of the ID card and
 * driving licence, the qualification validity, the file ids of the card, licence and qualification
 * photos, and the driver id. It is parceled as five boxed Long values followed by six strings. The
 * Parcel constructor and readFromParcel read them back in exactly that order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverCertificateUpdateBean implements Parcelable {

    /**
     * The time fields are boxed Longs, so each can be null, unlike the primitive longs of
     * DriverDataBean. writeValue and readValue keep a null across a parcel, while writeLong would
     * throw when unboxing it.
     */
    public Long idCardVst;
    public Long idCardVet;
    public Long licensestarttime;
    public Long licenseendtime;
    public Long qualificationValidity;
    public String idcardfrontfileid;
    public String idcardsidefileid;
    public String driverlicensefileid;
    public String driversidelicensefileid;
    public String qualificationPhoto;
    public String driverid;

    public DriverCertificateUpdateBean() {
    }

    public DriverCertificateUpdateBean(Parcel in) {
        // Each readValue first reads the type tag written by writeValue and then the long, or
        // nothing after a null tag. Swapping one of these for readLong would misalign every later
        // field.
        idCardVst = (Long) in.readValue(Long.class.getClassLoader());
        idCardVet = (Long) in.readValue(Long.class.getClassLoader());
        licensestarttime = (Long) in.readValue(Long.class.getClassLoader());
        licenseendtime = (Long) in.readValue(Long.class.getClassLoader());
        qualificationValidity = (Long) in.readValue(Long.class.getClassLoader());
        idcardfrontfileid = in.readString();
        idcardsidefileid = in.readString();
        driverlicensefileid = in.readString();
        driversidelicensefileid = in.readString();
        qualificationPhoto = in.readString();
        driverid = in.readString();
    }

    /**
     * Overwrites every field of this instance in the same order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        idCardVst = (Long) in.readValue(Long.class.getClassLoader());
        idCardVet = (Long) in.readValue(Long.class.getClassLoader());
        licensestarttime = (Long) in.readValue(Long.class.getClassLoader());
        licenseendtime = (Long) in.readValue(Long.class.getClassLoader());
        qualificationValidity = (Long) in.readValue(Long.class.getClassLoader());
        idcardfrontfileid = in.readString();
        idcardsidefileid = in.readString();
        driverlicensefileid = in.readString();
        driversidelicensefileid = in.readString();
        qualificationPhoto = in.readString();
        driverid = in.readString();
    }

    /**
     * CREATOR lets the framework rebuild this type from a parcel through the Parcel constructor.
     */
    public static final Creator<DriverCertificateUpdateBean> CREATOR = new Creator<DriverCertificateUpdateBean>() {
        @Override
        public DriverCertificateUpdateBean createFromParcel(Parcel in) {
            return new DriverCertificateUpdateBean(in);
        }

        @Override
        public DriverCertificateUpdateBean[] newArray(int size) {
            return new DriverCertificateUpdateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five boxed values go first, then the six strings, in the order both readers expect.
        dest.writeValue(idCardVst);
        dest.writeValue(idCardVet);
        dest.writeValue(licensestarttime);
        dest.writeValue(licenseendtime);
        dest.writeValue(qualificationValidity);
        dest.writeString(idcardfrontfileid);
        dest.writeString(idcardsidefileid);
        dest.writeString(driverlicensefileid);
        dest.writeString(driversidelicensefileid);
        dest.writeString(qualificationPhoto);
        dest.writeString(driverid);
    }
}
