/*
 * Holds a balance-invoice detail and passes it as a Parcelable. The detail covers the claimed
 * balance entries, the chosen settle orders, audit state, amounts, payer data and attached
 * vouchers. Nested lists are parceled through SettleListBean.CREATOR and InvoiceInfoBean.CREATOR,
 * string lists through writeStringList, and createTime through writeValue. The Parcel constructor
 * and readFromParcel must read in writeToParcel's order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 余额开票详情返回数据
 */
public class BalanceInvoiceDetailBean implements Parcelable {

    public String id;
    public List<String> claimedBalanceList;
    public List<SettleListBean> balanceOrderList;
    /**
     * Starts at -101 instead of Java's default 0; the three-argument constructor and the parcel
     * reads overwrite it.
     */
    public int auditStatus = -101;
    public String auditExplain;//审核原因
    /**
     * Amounts are kept as strings; nothing here parses or checks them.
     */
    public String totalAmount;
    public String totalSettleAmount;//已选账单总额
    public String recordNo;
    public String payer;
    public String payerName;
    public String title;
    public Long createTime;
    public List<InvoiceInfoBean> voucherList;

    /**
     * The no-argument constructor lets the JSON parser fill every field of a server record.
     */
    public BalanceInvoiceDetailBean() {
    }

    /**
     * Fields not passed in start null here.
     */
    public BalanceInvoiceDetailBean(List<SettleListBean> balanceOrderList, int auditStatus, String totalSettleAmount) {
        // Stores the caller's list reference, not a copy.
        this.balanceOrderList = balanceOrderList;
        this.auditStatus = auditStatus;
        this.totalSettleAmount = totalSettleAmount;
    }

    public BalanceInvoiceDetailBean(Parcel in) {
        id = in.readString();
        // createStringArrayList pairs with writeStringList; a null list that was written comes
        // back as null.
        claimedBalanceList = in.createStringArrayList();
        balanceOrderList = in.createTypedArrayList(SettleListBean.CREATOR);
        auditStatus = in.readInt();
        auditExplain = in.readString();
        totalAmount = in.readString();
        totalSettleAmount = in.readString();
        recordNo = in.readString();
        payer = in.readString();
        payerName = in.readString();
        title = in.readString();
        // readValue with Long's class loader matches writeValue in writeToParcel and can yield
        // null.
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        voucherList = in.createTypedArrayList(InvoiceInfoBean.CREATOR);
    }

    public static final Creator<BalanceInvoiceDetailBean> CREATOR = new Creator<BalanceInvoiceDetailBean>() {
        @Override
        public BalanceInvoiceDetailBean createFromParcel(Parcel in) {
            return new BalanceInvoiceDetailBean(in);
        }

        @Override
        public BalanceInvoiceDetailBean[] newArray(int size) {
            return new BalanceInvoiceDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing object in the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        claimedBalanceList = source.createStringArrayList();
        balanceOrderList = source.createTypedArrayList(SettleListBean.CREATOR);
        auditStatus = source.readInt();
        auditExplain = source.readString();
        totalAmount = source.readString();
        totalSettleAmount = source.readString();
        recordNo = source.readString();
        payer = source.readString();
        payerName = source.readString();
        title = source.readString();
        createTime = (Long) source.readValue(Long.class.getClassLoader());
        voucherList = source.createTypedArrayList(InvoiceInfoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeStringList(claimedBalanceList);
        // writeTypedList calls each SettleListBean's own writeToParcel, so what is written must
        // match what SettleListBean.CREATOR reads back.
        dest.writeTypedList(balanceOrderList);
        dest.writeInt(auditStatus);
        dest.writeString(auditExplain);
        dest.writeString(totalAmount);
        dest.writeString(totalSettleAmount);
        dest.writeString(recordNo);
        dest.writeString(payer);
        dest.writeString(payerName);
        dest.writeString(title);
        dest.writeValue(createTime);
        dest.writeTypedList(voucherList);
    }
}
