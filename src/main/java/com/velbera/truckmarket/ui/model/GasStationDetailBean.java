/*
 * Models a fuel station's detail record: identifiers, address and coordinates, license and picture
 * urls, status and label strings, a confirmMode int, a list of OilInfoBean prices and a nested
 * FuelCardListBean. All of it is parcelled for Android. Coordinates, balance and distance stay
 * strings, so no numeric parsing happens here. writeToParcel, the Parcel constructor and
 * readFromParcel share one field order, and it must be kept identical in all three.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GasStationDetailBean implements Parcelable {

    public GasStationDetailBean() {
    }

    /**
     * 油站编号
     */
    public String oilStationNo;

    /**
     * 企业编号
     */
    public String enterpriseNo;

    /**
     * 油站名称
     */
    public String oilStationName;

    /**
     * 详细地址
     */
    public String address;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 加油站图片
     */
    public String oilStationPicUrl;

    /**
     * 营业执照
     */
    public String businessLicenseUrl;

    /**
     * 零售经营许可证
     */
    public String retailLicenseUrl;

    /**
     * 危险化学品经营许可证
     */
    public String chemicalLicenseUrl;

    /**
     * 燃气经营许可证
     */
    public String gasBusinessLicense;

    /**
     * 运营状态
     */
    public String oilStationStatus;

    /**
     * 营业时间
     */
    public String openTime;

    /**
     * 更新时间
     */
    public String updateTime;

    /**
     * 品牌
     */
    public String oilBrand;

    /**
     * 油站等级
     */
    public String oilLevel;

    /**
     * 加油提醒
     */
    public String refuelRemind;

    /**
     * 业务类型
     */
    public String businessType;

    /**
     * 确认模式
     */
    public int confirmMode = 2;

    /**
     * 记账方式
     */
    public String keepAccounts;

    /**
     * 专线标签
     */
    public String stationLineTag;

    /**
     * 加油站Logo路径
     */
    public String oilStationLogoUrl;

    /**
     * 加油站类型
     */
    public String stationType;

    /**
     * 高速标签
     */
    public String highSpeedLabel;

    /**
     * 联系电话
     */
    public String contactMobile;

    /**
     * 渠道类型
     */
    public String channelLabel;

    /**
     * 供应商
     */
    public String supplier;

    /**
     * 任务ID
     */
    public String jobid;

    /**
     * 油品价格
     */
    public List<OilInfoBean> oilInfoList;

    /**
     * 油卡余额
     */
    public String balance;

    /**
     * 距离我的位置
     */
    public String distance;

    /**
     * 联盟加油站企业主键
     */
    public String enterpriseId;

    /**
     * 联盟加油企业名称
     */
    public String enterpriseName;

    /**
     * 油卡数据
     */
    public FuelCardListBean fuelCardData;

    /**
     * Reads in strict write order: 18 strings, the confirmMode int, nine more strings, the price
     * list, four strings and finally the nested card object. A new field needs its read and its
     * write inserted at matching positions here, in readFromParcel and in writeToParcel.
     */
    public GasStationDetailBean(Parcel in) {
        oilStationNo = in.readString();
        enterpriseNo = in.readString();
        oilStationName = in.readString();
        address = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        oilStationPicUrl = in.readString();
        businessLicenseUrl = in.readString();
        retailLicenseUrl = in.readString();
        chemicalLicenseUrl = in.readString();
        gasBusinessLicense = in.readString();
        oilStationStatus = in.readString();
        openTime = in.readString();
        updateTime = in.readString();
        oilBrand = in.readString();
        oilLevel = in.readString();
        refuelRemind = in.readString();
        businessType = in.readString();
        // This read replaces the field default of 2, which only survives on objects built with the
        // no-argument constructor.
        confirmMode = in.readInt();
        keepAccounts = in.readString();
        stationLineTag = in.readString();
        oilStationLogoUrl = in.readString();
        stationType = in.readString();
        highSpeedLabel = in.readString();
        contactMobile = in.readString();
        channelLabel = in.readString();
        supplier = in.readString();
        jobid = in.readString();
        // OilInfoBean.CREATOR rebuilds each price entry. The list comes back null when null was
        // written.
        oilInfoList = in.createTypedArrayList(OilInfoBean.CREATOR);
        balance = in.readString();
        distance = in.readString();
        enterpriseId = in.readString();
        enterpriseName = in.readString();
        // readParcelable reads the class name stored by writeParcelable and resolves it with this
        // class loader. A null fuelCardData reads back as null.
        fuelCardData = (FuelCardListBean) in.readParcelable(FuelCardListBean.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild the detail object, for example from an Intent
     * extra or a typed array.
     */
    public static final Creator<GasStationDetailBean> CREATOR = new Creator<GasStationDetailBean>() {
        @Override
        public GasStationDetailBean createFromParcel(Parcel in) {
            return new GasStationDetailBean(in);
        }

        @Override
        public GasStationDetailBean[] newArray(int size) {
            return new GasStationDetailBean[size];
        }
    };

    /**
     * Refills this existing object in place and must track the constructor line for line,
     * including the list and the nested object at the same positions.
     */
    public void readFromParcel(Parcel in) {
        oilStationNo = in.readString();
        enterpriseNo = in.readString();
        oilStationName = in.readString();
        address = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        oilStationPicUrl = in.readString();
        businessLicenseUrl = in.readString();
        retailLicenseUrl = in.readString();
        chemicalLicenseUrl = in.readString();
        gasBusinessLicense = in.readString();
        oilStationStatus = in.readString();
        openTime = in.readString();
        updateTime = in.readString();
        oilBrand = in.readString();
        oilLevel = in.readString();
        refuelRemind = in.readString();
        businessType = in.readString();
        confirmMode = in.readInt();
        keepAccounts = in.readString();
        stationLineTag = in.readString();
        oilStationLogoUrl = in.readString();
        stationType = in.readString();
        highSpeedLabel = in.readString();
        contactMobile = in.readString();
        channelLabel = in.readString();
        supplier = in.readString();
        jobid = in.readString();
        oilInfoList = in.createTypedArrayList(OilInfoBean.CREATOR);
        balance = in.readString();
        distance = in.readString();
        enterpriseId = in.readString();
        enterpriseName = in.readString();
        fuelCardData = in.readParcelable(FuelCardListBean.class.getClassLoader());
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
        dest.writeString(oilStationNo);
        dest.writeString(enterpriseNo);
        dest.writeString(oilStationName);
        dest.writeString(address);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(oilStationPicUrl);
        dest.writeString(businessLicenseUrl);
        dest.writeString(retailLicenseUrl);
        dest.writeString(chemicalLicenseUrl);
        dest.writeString(gasBusinessLicense);
        dest.writeString(oilStationStatus);
        dest.writeString(openTime);
        dest.writeString(updateTime);
        dest.writeString(oilBrand);
        dest.writeString(oilLevel);
        dest.writeString(refuelRemind);
        dest.writeString(businessType);
        // confirmMode is the only primitive int in the sequence. Its matching readInt must stay
        // between businessType and keepAccounts.
        dest.writeInt(confirmMode);
        dest.writeString(keepAccounts);
        dest.writeString(stationLineTag);
        dest.writeString(oilStationLogoUrl);
        dest.writeString(stationType);
        dest.writeString(highSpeedLabel);
        dest.writeString(contactMobile);
        dest.writeString(channelLabel);
        dest.writeString(supplier);
        dest.writeString(jobid);
        // writeTypedList writes a length and then each element without class names, which is why
        // the reader must name OilInfoBean.CREATOR explicitly.
        dest.writeTypedList(oilInfoList);
        dest.writeString(balance);
        dest.writeString(distance);
        dest.writeString(enterpriseId);
        dest.writeString(enterpriseName);
        // writeParcelable records the concrete class name before the object and passes flags on to
        // the nested writeToParcel.
        dest.writeParcelable(fuelCardData, flags);
    }
}
