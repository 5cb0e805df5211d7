/*
 * Holds one settlement record, with its amounts, invoice state, payer and payee and selection
 * flags, and copies it across an Android Parcel. writeToParcel writes the fields in a fixed
 * sequence. The Parcel constructor and readFromParcel read them back in exactly that sequence, so
 * all three must change together. The wire order is not the declaration order: invoicedMoney and
 * applicationAmount travel after invoiceStatus, not beside the other two amounts.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * @Description: 结算流水
 */
public class SettleListBean implements Parcelable {

    /**
     * The zero defaults apply only to objects made with the no-argument constructor; the Parcel
     * constructor and readFromParcel replace all four amounts with whatever was written.
     */
    public BigDecimal balanceMoney = new BigDecimal("0");//结算金额
    public BigDecimal invoiceYetMoney = new BigDecimal("0");//已开票金额
    public BigDecimal applicationAmount = new BigDecimal("0");//本次申请开票金额
    public BigDecimal invoicedMoney = new BigDecimal("0");//已开票金额

    public String balanceNo;
    public String balanceTime;//结算时间
    public String createTime;
    public String id;
    /**
     * Sent with writeValue/readValue instead of writeInt/readInt, so a null status survives the
     * round trip, which a primitive int could not hold.
     */
    public Integer invoiceStatus;//开票状态  0未开票 1部分开票 2已开票
    public String jobtype;

    /**
     * 账期
     */
    public String settleDate;

    public Integer settlePeriod;

    /**
     * 状态
     */
    public String status;
    /**
     * 付款方名称
     */
    public String payerName;
    /**
     * 收款方名称  收款方名称在收款单位开票使用
     */
    public String payeeName;

    public String payer;
    public String payee;

    /**
     * 是否可选择 供申请开票流水时使用
     */
    public boolean isCanCheck;
    /**
     * 是否选择
     */
    public boolean isCheck;

    /**
     * Each read consumes the next entry that writeToParcel wrote, so one misplaced read shifts
     * every later field onto the wrong value or fails its cast.
     */
    public SettleListBean(Parcel in) {
        balanceMoney = (java.math.BigDecimal) in.readSerializable();
        invoiceYetMoney = (java.math.BigDecimal) in.readSerializable();

        balanceNo = in.readString();
        balanceTime = in.readString();
        createTime = in.readString();
        id = in.readString();
        invoiceStatus = (Integer) in.readValue(Integer.class.getClassLoader());

        invoicedMoney = (java.math.BigDecimal) in.readSerializable();

        applicationAmount = (java.math.BigDecimal) in.readSerializable();

        jobtype = in.readString();

        settleDate = in.readString();
        settlePeriod = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();

        payerName = in.readString();
        payeeName = in.readString();

        payer = in.readString();
        payee = in.readString();

        // Each boolean travels as one byte: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        isCanCheck = in.readByte() != 0;
        isCheck = in.readByte() != 0;

    }

    public SettleListBean() {
    }

    /**
     * Repeats the Parcel constructor's reads on an existing instance; a field added to
     * writeToParcel must be added here at the same position.
     */
    public void readFromParcel(Parcel in) {
        balanceMoney = (BigDecimal) in.readSerializable();
        invoiceYetMoney = (BigDecimal) in.readSerializable();
        balanceNo = in.readString();
        balanceTime = in.readString();
        createTime = in.readString();
        id = in.readString();
        invoiceStatus = (Integer) in.readValue(Integer.class.getClassLoader());

        invoicedMoney = (java.math.BigDecimal) in.readSerializable();

        applicationAmount = (java.math.BigDecimal) in.readSerializable();

        jobtype = in.readString();

        settleDate = in.readString();
        settlePeriod = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();

        payerName = in.readString();
        payeeName = in.readString();

        payer = in.readString();
        payee = in.readString();

        isCanCheck = in.readByte() != 0;
        isCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors that need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(balanceMoney);
        dest.writeSerializable(invoiceYetMoney);
        dest.writeString(balanceNo);
        dest.writeString(balanceTime);
        dest.writeString(createTime);
        dest.writeString(id);
        dest.writeValue(invoiceStatus);

        dest.writeSerializable(invoicedMoney);
        dest.writeSerializable(applicationAmount);

        dest.writeString(jobtype);

        dest.writeString(settleDate);
        dest.writeValue(settlePeriod);
        dest.writeString(status);

        dest.writeString(payerName);
        dest.writeString(payeeName);

        dest.writeString(payer);
        dest.writeString(payee);

        dest.writeByte((byte) (isCanCheck ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    /**
     * Parcel uses this to rebuild instances: createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<SettleListBean> CREATOR = new Parcelable.Creator<SettleListBean>() {
        @Override
        public SettleListBean createFromParcel(Parcel in) {
            return new SettleListBean(in);
        }

        @Override
        public SettleListBean[] newArray(int size) {
            return new SettleListBean[size];
        }
    };

}
