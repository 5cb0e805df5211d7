/*
 * Holds one refuel order record in public fields and lets it pass between Android components by
 * flattening it into a Parcel. writeToParcel writes every field in a fixed sequence, and both the
 * Parcel constructor (reached through CREATOR) and readFromParcel read them back in exactly that
 * sequence. status, payStatus and verifyStatus travel as ints, qrCode as a nested Parcelable, and
 * every other field as a string. Because a Parcel stores no field names, adding, removing or
 * reordering a field means changing all three methods at the same position, or every later value
 * is read into the wrong field.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RefuelOrderBean implements Parcelable {
    public String enterpriseId;
    public String enterpriseNo;
    public String accountNo;
    public String amount;
    public String auditMemo;
    public String balance;
    public String consumeTypeName;
    public String createBy;
    public String createTime;
    public String documentType;
    public String driverId;
    public String driverMobile;
    public String driverName;
    public String fanliJifen;
    public String fanliMoney;
    public String fetchTime;
    public String fuelId;
    public String id;
    public String invoiceAmount;
    public String jobId;
    public String billNo;
    public String mainId;
    public String mainNo;
    public String oilBalance;
    public String oilCom;
    public String oilName;
    public String oilTypeName;
    public String pcode;
    public String plateNum;
    public String pushOrderDesc;
    public String pushOrderFlag;
    public String regionsCode;
    public String serviceMoney;
    public String stationCode;
    /**
     * Stored as a primitive int, so unlike the string fields it can never be null; a bean built
     * with the no-arg constructor holds 0 here.
     */
    public int status;
    public String totalMoney;
    public String tradeId;
    /**
     * Primitive int like status, so it defaults to 0 and is parceled with writeInt/readInt rather
     * than as a string.
     */
    public int payStatus;
    public String tradeMoney;
    public String tradeNum;
    public String oilStationName;
    public String gunNo;
    public String tradePlace;
    public String tradePlaceCityCode;
    public String tradePlaceCityName;
    public String tradePlaceProviceCode;
    public String tradePlaceProviceName;
    public String tradePrice;
    public String tradeTime;
    public String tradeTypeName;
    public String updateBy;
    public String updateTime;
    /**
     * Also a primitive int, defaulting to 0, and parceled between updateTime and viceNo with
     * writeInt/readInt.
     */
    public int verifyStatus;
    public String viceNo;
    /**
     * Nested Parcelable that may be null; writeParcelable records a null marker in that case and
     * readParcelable turns it back into null.
     */
    public QrCodeRefuelBean qrCode;
    public String refuelRemind;//加油提醒

    /**
     * Rebuilds a bean by reading values in the same order writeToParcel wrote them, so position
     * alone decides which field gets which value. readString returns null where null was written,
     * so null string fields survive the round trip.
     */
    public RefuelOrderBean(Parcel in) {
        enterpriseId = in.readString();
        enterpriseNo = in.readString();
        accountNo = in.readString();
        amount = in.readString();
        auditMemo = in.readString();
        balance = in.readString();
        consumeTypeName = in.readString();
        createBy = in.readString();
        createTime = in.readString();
        documentType = in.readString();
        driverId = in.readString();
        driverMobile = in.readString();
        driverName = in.readString();
        fanliJifen = in.readString();
        fanliMoney = in.readString();
        fetchTime = in.readString();
        fuelId = in.readString();
        id = in.readString();
        invoiceAmount = in.readString();
        jobId = in.readString();
        billNo = in.readString();
        mainId = in.readString();
        mainNo = in.readString();
        oilBalance = in.readString();
        oilCom = in.readString();
        oilName = in.readString();
        oilTypeName = in.readString();
        pcode = in.readString();
        plateNum = in.readString();
        pushOrderDesc = in.readString();
        pushOrderFlag = in.readString();
        regionsCode = in.readString();
        serviceMoney = in.readString();
        stationCode = in.readString();
        // The read must be readInt here because writeToParcel uses writeInt for status at this
        // position; reading it as a string would shift every later field.
        status = in.readInt();
        totalMoney = in.readString();
        tradeId = in.readString();
        payStatus = in.readInt();
        tradeMoney = in.readString();
        tradeNum = in.readString();
        oilStationName = in.readString();
        gunNo = in.readString();
        tradePlace = in.readString();
        tradePlaceCityCode = in.readString();
        tradePlaceCityName = in.readString();
        tradePlaceProviceCode = in.readString();
        tradePlaceProviceName = in.readString();
        tradePrice = in.readString();
        tradeTime = in.readString();
        tradeTypeName = in.readString();
        updateBy = in.readString();
        updateTime = in.readString();
        verifyStatus = in.readInt();
        viceNo = in.readString();
        // Passing QrCodeRefuelBean's class loader lets the Parcel resolve the nested class when it
        // rebuilds qrCode.
        qrCode = in.readParcelable(QrCodeRefuelBean.class.getClassLoader());
        refuelRemind = in.readString();
    }

    /**
     * Android finds this static field by its name when rebuilding a RefuelOrderBean, for example
     * from an Intent extra, and createFromParcel hands the work to the Parcel constructor.
     */
    public static final Creator<RefuelOrderBean> CREATOR = new Creator<RefuelOrderBean>() {
        @Override
        public RefuelOrderBean createFromParcel(Parcel in) {
            return new RefuelOrderBean(in);
        }

        @Override
        public RefuelOrderBean[] newArray(int size) {
            return new RefuelOrderBean[size];
        }
    };

    /**
     * Leaves every string and qrCode null and every int at 0, for beans that are filled in by
     * code.
     */
    public RefuelOrderBean() {
    }

    /**
     * Repeats the constructor's read sequence onto an existing instance, overwriting every field.
     * It is not part of the Parcelable interface, so it runs only where code calls it directly,
     * and it must follow the same ordering rule as the constructor and writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        enterpriseId = in.readString();
        enterpriseNo = in.readString();
        accountNo = in.readString();
        amount = in.readString();
        auditMemo = in.readString();
        balance = in.readString();
        consumeTypeName = in.readString();
        createBy = in.readString();
        createTime = in.readString();
        documentType = in.readString();
        driverId = in.readString();
        driverMobile = in.readString();
        driverName = in.readString();
        fanliJifen = in.readString();
        fanliMoney = in.readString();
        fetchTime = in.readString();
        fuelId = in.readString();
        id = in.readString();
        invoiceAmount = in.readString();
        jobId = in.readString();
        billNo = in.readString();
        mainId = in.readString();
        mainNo = in.readString();
        oilBalance = in.readString();
        oilCom = in.readString();
        oilName = in.readString();
        oilTypeName = in.readString();
        pcode = in.readString();
        plateNum = in.readString();
        pushOrderDesc = in.readString();
        pushOrderFlag = in.readString();
        regionsCode = in.readString();
        serviceMoney = in.readString();
        stationCode = in.readString();
        status = in.readInt();
        totalMoney = in.readString();
        tradeId = in.readString();
        payStatus = in.readInt();
        tradeMoney = in.readString();
        tradeNum = in.readString();
        oilStationName = in.readString();
        gunNo = in.readString();
        tradePlace = in.readString();
        tradePlaceCityCode = in.readString();
        tradePlaceCityName = in.readString();
        tradePlaceProviceCode = in.readString();
        tradePlaceProviceName = in.readString();
        tradePrice = in.readString();
        tradeTime = in.readString();
        tradeTypeName = in.readString();
        updateBy = in.readString();
        updateTime = in.readString();
        verifyStatus = in.readInt();
        viceNo = in.readString();
        qrCode = in.readParcelable(QrCodeRefuelBean.class.getClassLoader());
        refuelRemind = in.readString();
    }

    /**
     * Returns 0 because none of the parceled values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enterpriseId);
        dest.writeString(enterpriseNo);
        dest.writeString(accountNo);
        dest.writeString(amount);
        dest.writeString(auditMemo);
        dest.writeString(balance);
        dest.writeString(consumeTypeName);
        dest.writeString(createBy);
        dest.writeString(createTime);
        dest.writeString(documentType);
        dest.writeString(driverId);
        dest.writeString(driverMobile);
        dest.writeString(driverName);
        dest.writeString(fanliJifen);
        dest.writeString(fanliMoney);
        dest.writeString(fetchTime);
        dest.writeString(fuelId);
        dest.writeString(id);
        dest.writeString(invoiceAmount);
        dest.writeString(jobId);
        dest.writeString(billNo);
        dest.writeString(mainId);
        dest.writeString(mainNo);
        dest.writeString(oilBalance);
        dest.writeString(oilCom);
        dest.writeString(oilName);
        dest.writeString(oilTypeName);
        dest.writeString(pcode);
        dest.writeString(plateNum);
        dest.writeString(pushOrderDesc);
        dest.writeString(pushOrderFlag);
        dest.writeString(regionsCode);
        dest.writeString(serviceMoney);
        dest.writeString(stationCode);
        dest.writeInt(status);
        dest.writeString(totalMoney);
        dest.writeString(tradeId);
        dest.writeInt(payStatus);
        dest.writeString(tradeMoney);
        dest.writeString(tradeNum);
        dest.writeString(oilStationName);
        dest.writeString(gunNo);
        dest.writeString(tradePlace);
        dest.writeString(tradePlaceCityCode);
        dest.writeString(tradePlaceCityName);
        dest.writeString(tradePlaceProviceCode);
        dest.writeString(tradePlaceProviceName);
        dest.writeString(tradePrice);
        dest.writeString(tradeTime);
        dest.writeString(tradeTypeName);
        dest.writeString(updateBy);
        dest.writeString(updateTime);
        dest.writeInt(verifyStatus);
        dest.writeString(viceNo);
        // The caller's flags are passed on so the nested qrCode is written under the same write
        // context as this bean.
        dest.writeParcelable(qrCode, flags);
        dest.writeString(refuelRemind);
    }
}
