/*
 * Groups three lists of CertificateWarningBean items, for driver certificates, vehicle
 * certificates and accepted-vehicle warnings, and carries them through a Parcel. Each list is
 * written with writeTypedList and read back with createTypedArrayList using the element CREATOR,
 * in the same list order in the constructor and in readFromParcel.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知Bean
 */
public class NotificationMsgBean implements Parcelable {

    /**
     * The lists start empty rather than null, so a newly built instance can be iterated at once. A
     * parcel read replaces them with new lists.
     */
    public List<CertificateWarningBean> driverCertificateList = new ArrayList<>();
    public List<CertificateWarningBean> carCertificateList = new ArrayList<>();
    public List<CertificateWarningBean> acceptCarWarningList = new ArrayList<>();

    public NotificationMsgBean() {

    }

    public NotificationMsgBean(Parcel in) {
        // createTypedArrayList returns null when the written list was null. After unparcelling,
        // these fields can therefore be null even though they are initialised empty.
        driverCertificateList = in.createTypedArrayList(CertificateWarningBean.CREATOR);
        carCertificateList = in.createTypedArrayList(CertificateWarningBean.CREATOR);
        acceptCarWarningList = in.createTypedArrayList(CertificateWarningBean.CREATOR);
    }

    public static final Creator<NotificationMsgBean> CREATOR = new Creator<NotificationMsgBean>() {
        @Override
        public NotificationMsgBean createFromParcel(Parcel in) {
            return new NotificationMsgBean(in);
        }

        @Override
        public NotificationMsgBean[] newArray(int size) {
            return new NotificationMsgBean[size];
        }
    };

    public void readFromParcel(Parcel in) {
        driverCertificateList = in.createTypedArrayList(CertificateWarningBean.CREATOR);
        carCertificateList = in.createTypedArrayList(CertificateWarningBean.CREATOR);
        acceptCarWarningList = in.createTypedArrayList(CertificateWarningBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(driverCertificateList);
        dest.writeTypedList(carCertificateList);
        dest.writeTypedList(acceptCarWarningList);
    }
}
