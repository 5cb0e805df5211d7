/*
 * Carries an enterprise's settings, one string key plus seven int options, and moves them between
 * Android components through a Parcel. writeToParcel writes the fields in a fixed order. Both the
 * Parcel constructor and readFromParcel read them back in that same order, so all three must be
 * changed together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterpriseConfigBean implements Parcelable {

    public EnterpriseConfigBean() {
    }

    /**
     * 企业主键
     */
    public String enterpriseId;

    /**
     * 是否开启车辆自动分配
     */
    public int autoAssignCar;

    /**
     * 是否需要坐标
     */
    public int isNeedLocation;

    /**
     * 填充上次转场公里数
     */
    public int fillMileageOnTransition;

    /**
     * 是否开启挂靠平台协议签署
     */
    public int enableAffiliationAgreement;

    /**
     * 是否延后挂靠平台协议签署
     */
    public int isAgreementDelay;

    /**
     * 验证方式
     */
    public int identityType;

    /**
     * 车辆授权弹窗类型
     */
    public int carAuthorizationType;

    /**
     * Rebuilds an instance from data written by writeToParcel: first the enterpriseId string, then
     * the seven ints in write order, which keeps each value in its own field.
     */
    public EnterpriseConfigBean(Parcel in) {
        enterpriseId = in.readString();
        autoAssignCar = in.readInt();
        isNeedLocation = in.readInt();
        fillMileageOnTransition = in.readInt();
        enableAffiliationAgreement = in.readInt();
        isAgreementDelay = in.readInt();
        identityType = in.readInt();
        carAuthorizationType = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<EnterpriseConfigBean> CREATOR = new Creator<EnterpriseConfigBean>() {
        @Override
        public EnterpriseConfigBean createFromParcel(Parcel in) {
            return new EnterpriseConfigBean(in);
        }

        @Override
        public EnterpriseConfigBean[] newArray(int size) {
            return new EnterpriseConfigBean[size];
        }
    };

    /**
     * Refills this existing object in place, using the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        enterpriseId = in.readString();
        autoAssignCar = in.readInt();
        isNeedLocation = in.readInt();
        fillMileageOnTransition = in.readInt();
        enableAffiliationAgreement = in.readInt();
        isAgreementDelay = in.readInt();
        identityType = in.readInt();
        carAuthorizationType = in.readInt();
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enterpriseId);
        dest.writeInt(autoAssignCar);
        dest.writeInt(isNeedLocation);
        dest.writeInt(fillMileageOnTransition);
        dest.writeInt(enableAffiliationAgreement);
        dest.writeInt(isAgreementDelay);
        dest.writeInt(identityType);
        dest.writeInt(carAuthorizationType);
    }
}
