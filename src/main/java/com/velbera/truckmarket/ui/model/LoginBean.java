/*
 * Holds the logged-in driver's profile and session values and lets Android pass them between
 * components as a Parcelable. writeToParcel writes the fields in one fixed sequence, and both the
 * Parcel constructor (used by CREATOR) and readFromParcel read them back in exactly that sequence,
 * because a Parcel stores no field names. Adding, removing or reordering a field means changing
 * all three methods together. The two boxed numbers go through writeValue and readValue so that a
 * null survives the trip.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginBean implements Parcelable {

    /**
     * 司机 (id)
     */
    public String driverId;
    /**
     * 身份证号码
     */
    public String idCard;
    /**
     * 出生日期
     */
    public Long birth;
    /**
     * 司机 (id)
     */
    public String id;
    /**
     * 登录账号
     */
    public String loginAccount;
    /**
     * 联控ID
     */
    public String ringId;
    /**
     * 用户token
     */
    public String token;
    /**
     * 用户名称  手机号
     */
    public String userName;
    /**
     * 真实名称
     */
    public String realName;
    /**
     * 手环MAC地址
     */
    public String ringMac;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 性别0女  1男
     */
    public int sex = 1;
    /**
     * 用户类别 2网络货运 1物流司机 0便捷收货人模式
     */
    public int userType = 0;
    /**
     * 年龄
     */
    public String age;
    /**
     * BLE环实例名称
     */
    public String ringName;
    /**
     * 实时位置上传最小间隔
     */
    public Integer upIntervalTime;
    /**
     * 车牌号
     */
    public String plateNum;
    /**
     * 车辆id
     */
    public String truckId;
    /**
     * 车队id
     */
    public String transitionId;
    /**
     * 车队id
     */
    public String truckteamid;
    /**
     * 满路程公里数, 多少公里空格
     */
    public String meetmileage;
    /**
     * 企业id
     */
    public String enterpriseId;
    /**
     * 司机加入车队的状态：0 或 null 表示未加入任何车队 10 表示加入车队，且处在通过状态  15 表示加入车队，且处在待审核状态  20 表示加入车队，且处在不通过状态  30 表示离开车队状态
     */
    public int driverStatus;
    //是否是货源发布线路范围内的加油员 0 不是 1 是
    public int isAddFuel;
    //是否开启监听
    public int isOpenListen;//1,是0,否
    //未对账记录的个数  0或不传改参数表示没有未对账记录，其他表示有未对账记录和未对账记录个数
    public int reconciliationNum;
    //是否刷脸 : 0：未验证 1：已验证
    public int faceStatus;
    //实名使用 识别结果
    public String faceResult;
    //是否已有银行卡
    public int isHaveBankAccount;


    /**
     * Leaves every field at its declared default: strings and the boxed birth and upIntervalTime
     * are null, sex is 1, userType is 0 and the other ints are 0. Callers then set the public
     * fields directly.
     */
    public LoginBean() {

    }

    /**
     * Rebuilds an instance from data written by writeToParcel, reading all 29 fields in the
     * written order. One out-of-step read shifts every later field onto the wrong data.
     */
    public LoginBean(Parcel in) {
        // avatar is read first even though it is declared later, because writeToParcel writes it
        // first.
        avatar = in.readString();
        driverId = in.readString();
        idCard = in.readString();
        // readValue returns an Object from a type-tagged entry, so it must be cast back to Long. A
        // null written by writeValue comes back as null instead of 0.
        birth = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        loginAccount = in.readString();
        ringId = in.readString();
        token = in.readString();
        userName = in.readString();
        realName = in.readString();
        ringMac = in.readString();
        // readInt replaces the declared sex default of 1 with whatever was written, including 0.
        sex = in.readInt();
        userType = in.readInt();
        age = in.readString();
        ringName = in.readString();
        upIntervalTime = (Integer) in.readValue(Integer.class.getClassLoader());
        plateNum = in.readString();
        truckId = in.readString();
        transitionId = in.readString();
        truckteamid = in.readString();
        meetmileage = in.readString();
        enterpriseId = in.readString();
        driverStatus = in.readInt();
        isAddFuel = in.readInt();
        isOpenListen = in.readInt();
        reconciliationNum = in.readInt();
        faceStatus = in.readInt();
        faceResult = in.readString();
        isHaveBankAccount = in.readInt();
    }

    /**
     * Android reads this static CREATOR field to unmarshal LoginBean objects. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel in) {
            return new LoginBean(in);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };

    /**
     * Uses the same read sequence as the Parcel constructor but fills this existing instance,
     * overwriting every field. The parcel must be positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        avatar = in.readString();
        driverId = in.readString();
        idCard = in.readString();
        birth = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        loginAccount = in.readString();
        ringId = in.readString();
        token = in.readString();
        userName = in.readString();
        realName = in.readString();
        ringMac = in.readString();
        sex = in.readInt();
        userType = in.readInt();
        age = in.readString();
        ringName = in.readString();
        upIntervalTime = (Integer) in.readValue(Integer.class.getClassLoader());
        plateNum = in.readString();
        truckId = in.readString();
        transitionId = in.readString();
        truckteamid = in.readString();
        meetmileage = in.readString();
        enterpriseId = in.readString();
        driverStatus = in.readInt();
        isAddFuel = in.readInt();
        isOpenListen = in.readInt();
        reconciliationNum = in.readInt();
        faceStatus = in.readInt();
        faceResult = in.readString();
        isHaveBankAccount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the fields in the order both readers expect. flags is not used, so the output is the
     * same whatever the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(driverId);
        dest.writeString(idCard);
        // writeValue stores a type tag before the number, or only a null tag, which is what lets
        // readValue restore a null birth.
        dest.writeValue(birth);
        dest.writeString(id);
        dest.writeString(loginAccount);
        dest.writeString(ringId);
        dest.writeString(token);
        dest.writeString(userName);
        dest.writeString(realName);
        dest.writeString(ringMac);
        dest.writeInt(sex);
        dest.writeInt(userType);
        dest.writeString(age);
        dest.writeString(ringName);
        dest.writeValue(upIntervalTime);
        dest.writeString(plateNum);
        dest.writeString(truckId);
        dest.writeString(transitionId);
        dest.writeString(truckteamid);
        dest.writeString(meetmileage);
        dest.writeString(enterpriseId);
        dest.writeInt(driverStatus);
        dest.writeInt(isAddFuel);
        dest.writeInt(isOpenListen);
        dest.writeInt(reconciliationNum);
        dest.writeInt(faceStatus);
        dest.writeString(faceResult);
        dest.writeInt(isHaveBankAccount);
    }

}
