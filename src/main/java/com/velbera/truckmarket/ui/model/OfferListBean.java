package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quote in the offer list. All 17 fields, including numeric codes such as offerStatus, status
 * and is_attention, are kept as strings, so comparisons must use string values like "3" rather
 * than ints.
 */
public class OfferListBean implements Parcelable {

    /**
     * carrier : 承运商
     * carrierMobile : 承运商电话
     * carrierName : 承运商名字
     * createTime : 报价时间
     * customerName : 客户名
     * driverId : 司机id
     * enterprise_name : 企业名称
     * goodsName : 货物名称
     * id : 报价列表id
     * is_attention : 是否收藏 0 : 未收藏 ,1 : 已收藏
     * isNewOffer : 是否为新报价消息
     * licenseplate : 车牌号
     * model : 车型名
     * offerStatus : 报价状态（0：正常，1:已撤销，2：被后期报价覆盖，3：已成交）
     * price : 报价金额
     * published_sources_id : 货源id
     * status : 货源状态（0 已取消，10 正常，20 已结束，30 成交中， 5  已被报价）
     */

    /**
     * carrier : 承运商
     */
    public String carrier;
    /**
     * carrierMobile : 承运商电话
     */
    public String carrierMobile;
    /**
     * carrierName : 承运商名字
     */
    public String carrierName;
    /**
     * createTime : 报价时间
     */
    public String createTime;
    /**
     * customerName : 客户名
     */
    public String customerName;
    /**
     * driverId : 司机id
     */
    public String driverId;
    /**
     * enterprise_name : 企业名称
     */
    public String enterprise_name;
    /**
     * goodsName : 货物名称
     */
    public String goodsName;
    /**
     * id : 报价列表id
     */
    public String id;
    /**
     * is_attention : 是否收藏 0 : 未收藏 ,1 : 已收藏
     */
    public String is_attention;
    /**
     * isNewOffer : 是否为新报价消息
     */
    public String isNewOffer;
    /**
     * licenseplate : 车牌号
     */
    public String licenseplate;
    /**
     * model : 车型名
     */
    public String model;
    /**
     * offerStatus : 报价状态（0：正常，1:已撤销，2：被后期报价覆盖，3：已成交）
     */
    public String offerStatus;
    /**
     * price : 报价金额
     */
    public String price;
    /**
     * published_sources_id : 货源id
     */
    public String published_sources_id;
    /**
     * status : 货源状态（0 已取消，10 正常，20 已结束，30 成交中， 5  已被报价）
     */
    public String status;

    public OfferListBean() {
    }

    /**
     * Reads in the declaration order used by writeToParcel; a new field must go at the same
     * position in all three methods.
     */
    public OfferListBean(Parcel in) {
        carrier = in.readString();
        carrierMobile = in.readString();
        carrierName = in.readString();
        createTime = in.readString();
        customerName = in.readString();
        driverId = in.readString();
        enterprise_name = in.readString();
        goodsName = in.readString();
        id = in.readString();
        is_attention = in.readString();
        isNewOffer = in.readString();
        licenseplate = in.readString();
        model = in.readString();
        offerStatus = in.readString();
        price = in.readString();
        published_sources_id = in.readString();
        status = in.readString();
    }

    /**
     * Duplicate of the Parcel constructor for refilling an existing instance; the two must not
     * drift apart.
     */
    public void readFromParcel(Parcel in) {
        carrier = in.readString();
        carrierMobile = in.readString();
        carrierName = in.readString();
        createTime = in.readString();
        customerName = in.readString();
        driverId = in.readString();
        enterprise_name = in.readString();
        goodsName = in.readString();
        id = in.readString();
        is_attention = in.readString();
        isNewOffer = in.readString();
        licenseplate = in.readString();
        model = in.readString();
        offerStatus = in.readString();
        price = in.readString();
        published_sources_id = in.readString();
        status = in.readString();
    }

    public static final Creator<OfferListBean> CREATOR = new Creator<OfferListBean>() {
        @Override
        public OfferListBean createFromParcel(Parcel in) {
            return new OfferListBean(in);
        }

        @Override
        public OfferListBean[] newArray(int size) {
            return new OfferListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Every field is a nullable String, so writeString and readString alone preserve null without
     * extra markers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carrier);
        dest.writeString(carrierMobile);
        dest.writeString(carrierName);
        dest.writeString(createTime);
        dest.writeString(customerName);
        dest.writeString(driverId);
        dest.writeString(enterprise_name);
        dest.writeString(goodsName);
        dest.writeString(id);
        dest.writeString(is_attention);
        dest.writeString(isNewOffer);
        dest.writeString(licenseplate);
        dest.writeString(model);
        dest.writeString(offerStatus);
        dest.writeString(price);
        dest.writeString(published_sources_id);
        dest.writeString(status);
    }
}
