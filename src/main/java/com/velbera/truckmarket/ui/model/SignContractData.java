/*
 * Carries a driver's decision on signing a contract for a truck and load, together with the
 * contract details, so it can be handed between Android components as a Parcelable. writeToParcel
 * writes truckId, isAccept, transitionId, carAuthorizationType, isSignContract, autoAssignCar,
 * contractDetail and then contractDetailList. The Parcel constructor and readFromParcel consume
 * the values in that same order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 调车司机是否同意签署合同及合同详情
 */
public class SignContractData implements Parcelable {
    /**
     * 当前页签署合同的货源 货车的id
     */
    public String truckId;
    /**
     * 是否同意签署合同
     */
    public int isAccept;
    /**
     * 当前页签署合同的货源id
     */
    public String transitionId;
    /**
     * 调车指派车类型 1是司机为委托人 2是货主为委托人
     */
    public int carAuthorizationType;
    /**
     * 1是司机已签过、0是未签
     */
    public int isSignContract;
    /**
     * 是否能自主指派车 1是2否
     */
    public int autoAssignCar;
    /**
     * 电子签章实体类
     */
    public ContractBean contractDetail;
    /**
     * Written with writeTypedList and restored with createTypedArrayList using
     * ContractBean.CREATOR; a null list comes back null, and an empty list comes back empty.
     */
    public List<ContractBean> contractDetailList;

    /**
     * Reads the values back positionally, so any new field must be added here, in readFromParcel
     * and in writeToParcel at the same place.
     */
    public SignContractData(Parcel in) {
        truckId = in.readString();
        isAccept = in.readInt();
        transitionId = in.readString();
        carAuthorizationType = in.readInt();
        isSignContract = in.readInt();
        autoAssignCar = in.readInt();
        contractDetail = in.readParcelable(ContractBean.class.getClassLoader());
        contractDetailList = in.createTypedArrayList(ContractBean.CREATOR);
    }

    public static final Creator<SignContractData> CREATOR = new Creator<SignContractData>() {
        @Override
        public SignContractData createFromParcel(Parcel in) {
            return new SignContractData(in);
        }

        @Override
        public SignContractData[] newArray(int size) {
            return new SignContractData[size];
        }
    };

    public SignContractData() {
    }

    public void readFromParcel(Parcel in) {
        truckId = in.readString();
        isAccept = in.readInt();
        transitionId = in.readString();
        carAuthorizationType = in.readInt();
        isSignContract = in.readInt();
        autoAssignCar = in.readInt();
        contractDetail = in.readParcelable(ContractBean.class.getClassLoader());
        contractDetailList = in.createTypedArrayList(ContractBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(truckId);
        dest.writeInt(isAccept);
        dest.writeString(transitionId);
        dest.writeInt(carAuthorizationType);
        dest.writeInt(isSignContract);
        dest.writeInt(autoAssignCar);
        dest.writeParcelable(contractDetail, flags);
        // writeTypedList writes a count and then each element without its class name, so every
        // element must be a ContractBean for ContractBean.CREATOR to read it back.
        dest.writeTypedList(contractDetailList);
    }
}
