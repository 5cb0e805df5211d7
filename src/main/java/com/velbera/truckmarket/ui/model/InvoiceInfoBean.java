/*
 * Holds the fields of one invoice (amounts, tax, parties, codes, dates and status) and moves them
 * across a Parcel. writeToParcel writes all twenty-three fields in declaration order, each with
 * the call matching its type. The BigDecimal goes through serialization, the boxed Long and
 * Integer through writeValue, the boolean as a byte, and the rest through writeString. The Parcel
 * constructor and readFromParcel repeat that sequence exactly.
 */
package com.velbera.truckmarket.ui.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 发票信息
 */
@SuppressLint("ParcelClassLoader")
public class InvoiceInfoBean implements Parcelable {
    /**
     * BigDecimal is not written with a dedicated Parcel method, so it travels by Java
     * serialization through writeSerializable.
     */
    public BigDecimal amountInFiguers;
    public String amountInWords;
    public String checker;
    public String commodityTaxRate;
    public String createTime;
    public String createUser;
    public String invoiceCode;
    /**
     * Boxed rather than primitive so a missing value can stay null; writeValue and readValue carry
     * that null across the parcel.
     */
    public Long invoiceDate;
    public String invoiceMessage;
    public String invoiceNum;
    public String invoiceSerialNumber;
    /**
     * Boxed for the same null-preserving reason as invoiceDate.
     */
    public Integer isInvoiceSuccess;
    public String noteDrawer;
    public String payee;
    public String photoPath;
    public String purchaserName;
    public String remark;
    public String sellerName;
    public String thirdApplyNo;
    public String thirdNo;
    public String totalAmount;
    public String totalTax;
    public boolean isEdit;

    public InvoiceInfoBean() {
    }

    public InvoiceInfoBean(Parcel in) {
        // The cast relies on the writer having put a BigDecimal, or null, first; readSerializable
        // returns null for a null written value.
        amountInFiguers = (BigDecimal) in.readSerializable();
        amountInWords = in.readString();
        checker = in.readString();
        commodityTaxRate = in.readString();
        createTime = in.readString();
        createUser = in.readString();
        invoiceCode = in.readString();
        invoiceDate = (Long) in.readValue(Long.class.getClassLoader());
        invoiceMessage = in.readString();
        invoiceNum = in.readString();
        invoiceSerialNumber = in.readString();
        isInvoiceSuccess = (Integer) in.readValue(Integer.class.getClassLoader());
        noteDrawer = in.readString();
        payee = in.readString();
        photoPath = in.readString();
        purchaserName = in.readString();
        remark = in.readString();
        sellerName = in.readString();
        thirdApplyNo = in.readString();
        thirdNo = in.readString();
        totalAmount = in.readString();
        totalTax = in.readString();
        // Inverse of the byte write: 1 becomes true and 0 becomes false, so isEdit true is written
        // as byte 1 and read back as readByte() != 0, which is true.
        isEdit = in.readByte() != 0;
    }

    public static final Creator<InvoiceInfoBean> CREATOR = new Creator<InvoiceInfoBean>() {
        @Override
        public InvoiceInfoBean createFromParcel(Parcel in) {
            return new InvoiceInfoBean(in);
        }

        @Override
        public InvoiceInfoBean[] newArray(int size) {
            return new InvoiceInfoBean[size];
        }
    };

    /**
     * Same read sequence as the Parcel constructor, applied to an existing object. Any field
     * change must be made here, in the constructor and in writeToParcel together, or later values
     * are assigned to the wrong fields.
     */
    public void readFromParcel(Parcel in) {
        amountInFiguers = (BigDecimal) in.readSerializable();
        amountInWords = in.readString();
        checker = in.readString();
        commodityTaxRate = in.readString();
        createTime = in.readString();
        createUser = in.readString();
        invoiceCode = in.readString();
        invoiceDate = (Long) in.readValue(Long.class.getClassLoader());
        invoiceMessage = in.readString();
        invoiceNum = in.readString();
        invoiceSerialNumber = in.readString();
        isInvoiceSuccess = (Integer) in.readValue(Integer.class.getClassLoader());
        noteDrawer = in.readString();
        payee = in.readString();
        photoPath = in.readString();
        purchaserName = in.readString();
        remark = in.readString();
        sellerName = in.readString();
        thirdApplyNo = in.readString();
        thirdNo = in.readString();
        totalAmount = in.readString();
        totalTax = in.readString();
        isEdit = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(amountInFiguers);
        dest.writeString(amountInWords);
        dest.writeString(checker);
        dest.writeString(commodityTaxRate);
        dest.writeString(createTime);
        dest.writeString(createUser);
        dest.writeString(invoiceCode);
        dest.writeValue(invoiceDate);
        dest.writeString(invoiceMessage);
        dest.writeString(invoiceNum);
        dest.writeString(invoiceSerialNumber);
        dest.writeValue(isInvoiceSuccess);
        dest.writeString(noteDrawer);
        dest.writeString(payee);
        dest.writeString(photoPath);
        dest.writeString(purchaserName);
        dest.writeString(remark);
        dest.writeString(sellerName);
        dest.writeString(thirdApplyNo);
        dest.writeString(thirdNo);
        dest.writeString(totalAmount);
        dest.writeString(totalTax);
        // The flag is stored as one byte, 1 for true and 0 for false, to match the readByte() != 0
        // check in both readers.
        dest.writeByte((byte) (isEdit ? 1 : 0));
    }
}
