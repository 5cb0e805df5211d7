/*
 * Carries one goods-source entry as 79 public String fields, mostly camelCase, and passes it
 * through an Android Parcel. writeToParcel and readFromParcel list the fields in one shared order
 * that differs from declaration order, and CREATOR rebuilds instances through the Parcel
 * constructor. That shared sequence is the whole parcel format: strings carry no names, so each
 * read takes the string at the same position as the matching write. The layout has other fields
 * and a different count from GoodsSourceDetailsBean, so a parcel written by one class cannot be
 * read back as the other.
 */
package com.velbera.truckmarket.ui.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and unchecked; callers set and read them directly, and any of them may be
 * null.
 */
public class GoodsSourceListBean implements Parcelable {

    /**
     * Declaration order here does not define the parcel layout; carrierName, declared last, is
     * written and read fifth, right after carrier.
     */
    public String actualPrice;
    public String advanceRatio;
    public String calculationMethod;
    public String carrier;
    public String contNumber;
    public String contSize;
    public String contType;
    public String createTime;
    public String customerId;
    public String customerName;
    /**
     * A few fields keep snake_case names alongside the camelCase ones; the parcel methods treat
     * them the same way, as one string each at its own position.
     */
    public String deliver_backup_mobile;
    public String deliver_company_name;
    public String deliver_mobile;
    public String deliver_name;
    public String deliveryTime;
    public String despatch_backup_mobile;
    public String despatch_company_name;
    public String despatch_mobile;
    public String despatch_name;
    public String destination;
    public String direction;
    public String driverId;

    public String driverPrice;
    public String enterpriseid;
    public String expectedPrice;
    public String goodsCategory;
    public String goodsName;
    public String goodsNumber;
    public String goodsPack;
    public String goodsType;
    public String goodsUnit;
    public String goodsWeight;
    public String grabSingleTime;
    public String hotline;
    public String id;
    public String insuranceService;
    public String isAssignShipRequirement;
    public String isAttention;
    /**
     * isEnterpriseAuth and isRealNameAuth are stored as strings like the other flags; nothing in
     * this class turns them into booleans.
     */
    public String isEnterpriseAuth;
    public String isRealNameAuth;
    public String isPrepayment;
    public String isSpecifyTeam;
    public String isTaxInclusive;
    public String linkman;

    public String loadingDays;
    public String loadingEndTime;
    public String loadingStartTime;
    public String lowPrice;
    public String mobile;
    public String model;
    public String modelsFor;
    public String newPrice;
    public String offerStatus;
    public String officeTime;

    public String orderId;
    public String pointOfOrigin;
    /**
     * price is a separate field from actualPrice, lowPrice, newPrice, tallPrice and driverPrice,
     * and none of them is derived from another here.
     */
    public String price;
    public String port;
    public String endPort;
    public String provincesEnd;
    public String provincesReturnCont;
    public String provincesStart;
    public String remark;
    public String returnContPlace;
    public String settleType;
    public String shipperNumber;
    public String source;
    public String status;
    public String tallPrice;
    public String tonnageOfShip;
    public String totalQuotation;
    public String totalBidding;
    public String type;
    public String updateTime;
    public String userId;
    public String validTime;
    public String website_user_id;
    public String website_user_parent_id;
    /**
     * Declared last but serialized fifth; moving only its read or only its write would shift every
     * later field by one position.
     */
    public String carrierName;




    /**
     * Used by CREATOR. The reads that follow are all readString calls, which need no class loader,
     * so the lint warning about one is suppressed.
     */
    @SuppressLint("ParcelClassLoader")
    public GoodsSourceListBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Fills every field from the next 79 strings of the parcel, starting at its current position,
     * and leaves the parcel positioned after website_user_parent_id. This list must mirror
     * writeToParcel line for line.
     */
    public void readFromParcel(Parcel dest){
        actualPrice = dest.readString();
        advanceRatio = dest.readString();
        calculationMethod = dest.readString();
        carrier = dest.readString();
        // Suppose this read were moved to the end to match declaration order while writeToParcel
        // still wrote carrierName fifth. contNumber would then get carrierName's string, contSize
        // would get contNumber's, and so on, and carrierName would end up with
        // website_user_parent_id's value.
        carrierName = dest.readString();
        contNumber = dest.readString();
        contSize = dest.readString();
        contType = dest.readString();
        createTime = dest.readString();
        customerId = dest.readString();
        customerName = dest.readString();
        deliver_backup_mobile = dest.readString();
        deliver_company_name = dest.readString();
        deliver_mobile = dest.readString();
        deliver_name = dest.readString();
        deliveryTime = dest.readString();
        despatch_backup_mobile = dest.readString();
        despatch_company_name = dest.readString();
        despatch_mobile = dest.readString();
        despatch_name = dest.readString();
        destination = dest.readString();
        direction = dest.readString();
        driverId = dest.readString();
        driverPrice = dest.readString();
        enterpriseid = dest.readString();
        expectedPrice = dest.readString();
        goodsCategory = dest.readString();
        goodsName = dest.readString();
        goodsNumber = dest.readString();
        goodsPack = dest.readString();
        goodsType = dest.readString();
        goodsUnit = dest.readString();
        goodsWeight = dest.readString();
        grabSingleTime = dest.readString();
        hotline = dest.readString();
        id = dest.readString();
        insuranceService = dest.readString();
        isAssignShipRequirement = dest.readString();
        isAttention = dest.readString();
        isEnterpriseAuth = dest.readString();
        isRealNameAuth = dest.readString();
        isPrepayment = dest.readString();
        isSpecifyTeam = dest.readString();
        isTaxInclusive = dest.readString();
        linkman = dest.readString();
        loadingDays = dest.readString();
        loadingEndTime = dest.readString();
        loadingStartTime = dest.readString();
        lowPrice = dest.readString();
        mobile = dest.readString();
        model = dest.readString();
        modelsFor = dest.readString();
        newPrice = dest.readString();
        offerStatus = dest.readString();
        officeTime = dest.readString();
        orderId = dest.readString();
        pointOfOrigin = dest.readString();
        price = dest.readString();
        port = dest.readString();
        endPort = dest.readString();
        provincesEnd = dest.readString();
        provincesReturnCont = dest.readString();
        provincesStart = dest.readString();
        remark = dest.readString();
        returnContPlace = dest.readString();
        settleType = dest.readString();
        shipperNumber = dest.readString();
        source = dest.readString();
        status = dest.readString();
        tallPrice = dest.readString();
        tonnageOfShip = dest.readString();
        totalQuotation = dest.readString();
        totalBidding = dest.readString();
        type = dest.readString();
        updateTime = dest.readString();
        userId = dest.readString();
        validTime = dest.readString();
        website_user_id = dest.readString();
        // Ends the 79 reads; anything written into the parcel after this object starts immediately
        // after this string.
        website_user_parent_id = dest.readString();
    }


    /**
     * Returns 0 because only strings are written, so there are no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 79 fields in the shared parcel order. flags is ignored, so the output is the same
     * in every write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actualPrice);
        dest.writeString(advanceRatio);
        dest.writeString(calculationMethod);
        dest.writeString(carrier);
        // carrierName goes right after carrier as the fifth string, matching its fifth read in
        // readFromParcel.
        dest.writeString(carrierName);
        dest.writeString(contNumber);
        dest.writeString(contSize);
        dest.writeString(contType);
        dest.writeString(createTime);
        dest.writeString(customerId);
        dest.writeString(customerName);
        dest.writeString(deliver_backup_mobile);
        dest.writeString(deliver_company_name);
        dest.writeString(deliver_mobile);
        dest.writeString(deliver_name);
        dest.writeString(deliveryTime);
        dest.writeString(despatch_backup_mobile);
        dest.writeString(despatch_company_name);
        dest.writeString(despatch_mobile);
        dest.writeString(despatch_name);
        dest.writeString(destination);
        dest.writeString(direction);
        dest.writeString(driverId);
        dest.writeString(driverPrice);
        dest.writeString(enterpriseid);
        dest.writeString(expectedPrice);
        dest.writeString(goodsCategory);
        dest.writeString(goodsName);
        dest.writeString(goodsNumber);
        dest.writeString(goodsPack);
        dest.writeString(goodsType);
        dest.writeString(goodsUnit);
        dest.writeString(goodsWeight);
        dest.writeString(grabSingleTime);
        dest.writeString(hotline);
        dest.writeString(id);
        dest.writeString(insuranceService);
        dest.writeString(isAssignShipRequirement);
        dest.writeString(isAttention);
        dest.writeString(isEnterpriseAuth);
        dest.writeString(isRealNameAuth);
        dest.writeString(isPrepayment);
        dest.writeString(isSpecifyTeam);
        dest.writeString(isTaxInclusive);
        dest.writeString(linkman);
        dest.writeString(loadingDays);
        dest.writeString(loadingEndTime);
        dest.writeString(loadingStartTime);
        dest.writeString(lowPrice);
        dest.writeString(mobile);
        dest.writeString(model);
        dest.writeString(modelsFor);
        dest.writeString(newPrice);
        dest.writeString(offerStatus);
        dest.writeString(officeTime);
        dest.writeString(orderId);
        dest.writeString(pointOfOrigin);
        dest.writeString(price);
        dest.writeString(port);
        dest.writeString(endPort);
        dest.writeString(provincesEnd);
        dest.writeString(provincesReturnCont);
        dest.writeString(provincesStart);
        dest.writeString(remark);
        dest.writeString(returnContPlace);
        dest.writeString(settleType);
        dest.writeString(shipperNumber);
        dest.writeString(source);
        dest.writeString(status);
        dest.writeString(tallPrice);
        dest.writeString(tonnageOfShip);
        dest.writeString(totalQuotation);
        dest.writeString(totalBidding);
        dest.writeString(type);
        dest.writeString(updateTime);
        dest.writeString(userId);
        dest.writeString(validTime);
        dest.writeString(website_user_id);
        // Last write; a field added after it needs a matching read after website_user_parent_id in
        // readFromParcel.
        dest.writeString(website_user_parent_id);

    }

    /**
     * Android looks this field up under this exact name to rebuild instances, so it must stay
     * public, static and final.
     */
    public static final Creator<GoodsSourceListBean> CREATOR = new Creator<GoodsSourceListBean>() {
        @Override
        public GoodsSourceListBean createFromParcel(Parcel in) {
            // Consumes 79 strings from in through the Parcel constructor.
            return new GoodsSourceListBean(in);
        }

        @Override
        public GoodsSourceListBean[] newArray(int size) {
            // Allocates size null slots, for reading arrays of this type from a parcel.
            return new GoodsSourceListBean[size];
        }
    };

    /**
     * Leaves all 79 fields null; the parcel path does not use it and goes through the Parcel
     * constructor instead.
     */
    public GoodsSourceListBean() {

    }
}
