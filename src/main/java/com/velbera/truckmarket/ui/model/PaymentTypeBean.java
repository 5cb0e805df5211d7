/*
 * Describes one payout account of a driver, either a bank card or an Alipay account, with its
 * holder, number, identity number and default flag, and carries it through a Parcel.
 * writeToParcel, the Parcel constructor and readFromParcel all follow the declaration order, which
 * is thirteen entries ending with accountType and walletId.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付类型
 */
public class PaymentTypeBean implements Parcelable {
    /**
     * accountname : 开户名
     * bank : 银行名称
     * photoUrl : null
     * bankaccount : 银行卡号
     * create_time : null
     * driverid : 司机id
     * id : id
     * identityCardNum : 身份证号码
     * isDefaultAccount : 是否是默认账户
     * transferType : 打款类型 1 银行卡 2 支付宝
     * payeeAccount : 支付宝账号
     */
    public String accountname;
    public String bank;
    public String photoUrl;
    public String bankaccount;
    public String create_time;
    public String driverid;
    public String id;
    public String identityCardNum;
    /**
     * Kept as an int flag rather than a boolean and parcelled with writeInt.
     */
    public int isDefaultAccount;
    /**
     * transferType and accountType use the same 1 and 2 codes but are separate fields, and both
     * are parcelled.
     */
    public int transferType;
    public String payeeAccount;
    /**
     * 账户类型  1 银行卡  2 支付宝 后台无参数自定义代入
     */
    public int accountType = 1;
    /** The wallet the electronic account is opened for. */
    public String walletId;

    /**
     * Leaves accountType at 1, so an instance built this way counts as a bank-card account until
     * the field is set.
     */
    public PaymentTypeBean() {
    }

    public PaymentTypeBean(Parcel in) {
        accountname = in.readString();
        bank = in.readString();
        photoUrl = in.readString();
        bankaccount = in.readString();
        create_time = in.readString();
        driverid = in.readString();
        id = in.readString();
        identityCardNum = in.readString();
        isDefaultAccount = in.readInt();
        transferType = in.readInt();
        payeeAccount = in.readString();
        // accountType comes from the parcel, so the default of 1 applies only to instances built
        // with the no-argument constructor.
        accountType = in.readInt();
        walletId = in.readString();
    }

    public static final Creator<PaymentTypeBean> CREATOR = new Creator<PaymentTypeBean>() {
        @Override
        public PaymentTypeBean createFromParcel(Parcel in) {
            return new PaymentTypeBean(in);
        }

        @Override
        public PaymentTypeBean[] newArray(int size) {
            return new PaymentTypeBean[size];
        }
    };

    /**
     * Overwrites all thirteen fields of this existing instance in the write order.
     */
    public void readFromParcel(Parcel in) {
        accountname = in.readString();
        bank = in.readString();
        photoUrl = in.readString();
        bankaccount = in.readString();
        create_time = in.readString();
        driverid = in.readString();
        id = in.readString();
        identityCardNum = in.readString();
        isDefaultAccount = in.readInt();
        transferType = in.readInt();
        payeeAccount = in.readString();
        accountType = in.readInt();
        walletId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountname);
        dest.writeString(bank);
        dest.writeString(photoUrl);
        dest.writeString(bankaccount);
        dest.writeString(create_time);
        dest.writeString(driverid);
        dest.writeString(id);
        dest.writeString(identityCardNum);
        dest.writeInt(isDefaultAccount);
        dest.writeInt(transferType);
        dest.writeString(payeeAccount);
        dest.writeInt(accountType);
        dest.writeString(walletId);
    }

}
