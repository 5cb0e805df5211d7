/*
 * Groups an enterprise id and name, a job id, one fuel card, a list of enterprises, a list of
 * selectable fuel cards and two int flags, and moves them together through a Parcel. The single
 * card is written as a nested Parcelable along with its class name, while both lists are written
 * as typed lists and rebuilt with the element types' CREATOR fields. The Parcel constructor and
 * readFromParcel both follow writeToParcel's order, so all three must change together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RefuelIntentBean implements Parcelable {


    /**
     * enterpriseId : string
     * enterpriseName : string
     * jobid : string
     * enterpriseList : [{"agreementStatus":0,"commitUrl":"string","companyName":"string","depositBalance":"string","enterpriseId":"string","examine":0,"frequency":0,"isEnable":0,"oilAuthStatus":0,"oilBalance":"string","oilTallage":0,"oilTallageCycle":0,"oilTallageMoney":"string","oilTallerId":0,"oilTallerIds":"string","payMode":0,"refuelSet":0,"status":"string","tallerId":0,"useEFE":0,"weChatSecrecyFree":0,"weChatSecrecyFreeFrequency":0}]
     * fuelCardInfo : {"balance":"string","enterpriseId":"string","enterpriseName":"string","fuelCardId":"string","id":"string","mode":0,"notSettledAmount":0,"payPassword":"string","plateNo":"string","status":0,"transferMode":0}
     * isOpenFuelCar : 是否开通发车借款0-未开通，1-开通
     * isRunningJob : 是否在跑单2是,1-否
     */

    public String enterpriseId;
    public String enterpriseName;
    public String jobid;
    public FuelCardListBean fuelCardInfo; // 发车借款卡信息
    public List<EnterpriseListBean> enterpriseList; // 企业信息
    public List<FuelCardListBean> ChooseFuelCardList; //发车借款卡信息
    public int isOpenFuelCar;
    public int isRunningJob;


    public RefuelIntentBean() {
    }

    public RefuelIntentBean(Parcel in) {
        enterpriseId = in.readString();
        enterpriseName = in.readString();
        jobid = in.readString();
        // readParcelable needs a class loader to resolve the class name stored by writeParcelable,
        // and FuelCardListBean's loader is used here. A card written as null comes back as null.
        fuelCardInfo = in.readParcelable(FuelCardListBean.class.getClassLoader());
        // Lists come back as new ArrayLists, or null if null was written. enterpriseList is read
        // before ChooseFuelCardList, matching the write order.
        enterpriseList = in.createTypedArrayList(EnterpriseListBean.CREATOR);
        ChooseFuelCardList = in.createTypedArrayList(FuelCardListBean.CREATOR);
        isOpenFuelCar = in.readInt();
        isRunningJob = in.readInt();
    }

    public static final Creator<RefuelIntentBean> CREATOR = new Creator<RefuelIntentBean>() {
        @Override
        public RefuelIntentBean createFromParcel(Parcel in) {
            return new RefuelIntentBean(in);
        }

        @Override
        public RefuelIntentBean[] newArray(int size) {
            return new RefuelIntentBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to fuelCardInfo's own writeToParcel. The two ints go last, so they are
     * read only after both lists have been consumed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.enterpriseId);
        dest.writeString(this.enterpriseName);
        dest.writeString(this.jobid);
        dest.writeParcelable(this.fuelCardInfo, flags);
        dest.writeTypedList(this.enterpriseList);
        dest.writeTypedList(this.ChooseFuelCardList);
        dest.writeInt(this.isOpenFuelCar);
        dest.writeInt(this.isRunningJob);
    }

    /**
     * Refills this instance from the same sequence. Both lists are replaced by new list objects
     * rather than updated in place.
     */
    public void readFromParcel(Parcel source) {
        this.enterpriseId = source.readString();
        this.enterpriseName = source.readString();
        this.jobid = source.readString();
        this.fuelCardInfo = source.readParcelable(FuelCardListBean.class.getClassLoader());
        this.enterpriseList = source.createTypedArrayList(EnterpriseListBean.CREATOR);
        this.ChooseFuelCardList = source.createTypedArrayList(FuelCardListBean.CREATOR);
        this.isOpenFuelCar = source.readInt();
        this.isRunningJob = source.readInt();
    }


}
