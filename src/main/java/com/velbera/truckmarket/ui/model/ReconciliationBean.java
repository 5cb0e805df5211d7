/*
 * Holds one reconciliation statement (parties, amounts, period, business, customer and finance
 * check records, status codes) and flattens it to a Parcel so it can pass between components.
 * writeToParcel writes every field in declaration order, and the Parcel constructor and
 * readFromParcel read them back in that same order, so all three member lists must change
 * together. Status-like fields are primitive ints, so an unset value arrives as 0. money is the
 * one boxed number and keeps null. CREATOR is what the framework calls to rebuild instances and
 * arrays.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReconciliationBean implements Parcelable {

    /**
     * The check-by, message and time fields record the business check. The customer and finance
     * groups below follow a similar pattern. All are plain strings, so the timestamps pass through
     * the Parcel as text, unparsed.
     */
    public String businessCheckBy; //业务核对人
    public String businessCheckMessage;
    public String businessCheckTime; //业务核对时间
    /**
     * Primitive int codes like this one are parcelled with writeInt/readInt. They have no null
     * state, so a value that was never set is indistinguishable from 0.
     */
    public int businessModel;
    public int compStatus;
    public String createTime;
    public int exceptionHandlingStatus;
    public String createUser;
    public String custId;
    public String custName;
    public String custStatus;
    public String customerCheckBy;
    public String customerCheckTime;
    public String customerNo;
    public String enterpriseid;
    public String financeCheckBy;
    public String financeCheckMessage;
    public String financeCheckTime;
    public int financeStatus;
    public String id;  //对账单内部ID
    public int isEvidence;
    public int isStatementFile;
    public int jobtype;
    public String modifydate;
    /**
     * The only boxed number in the class. writeValue stores a type tag before the value, so
     * money=null is read back as null and money=250 as Integer 250; a primitive int would force 0
     * for a missing amount.
     */
    public Integer money;
    public String orderid;
    public String payee;
    public String payeeName; //对账主体名称
    public String payer;
    public String payerName;
    public String reason;
    public String receiptPic;
    public String registeUserCode;
    public String registeUserName; //申请人
    public String remark;
    /**
     * The amount is kept as text, like xchgRate, so its decimal form passes through the Parcel
     * unchanged, with no rounding.
     */
    public String settleAmount;  //对账金额
    public String settleCurrency;
    public String settleDate;
    public String settleOffice;
    public String settleOfficeName;
    /**
     * Stored as an int; like settleType, status and type below, it is 0 when never set.
     */
    public int settlePeriod; //对账期
    public int settleType;
    public String statementBegin; //对账开始时间
    public String statementEnd; //对账结束时间
    public String statementFile;
    public String statementNo; //对账单号
    public int status;
    public int type;
    public String updateUsrCode;
    public String updateUsrName;
    public String xchgRate;


    public ReconciliationBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes. A Parcel carries no field names, so a read
     * out of place shifts every later value. For example, swapping the readString for
     * businessCheckTime and the readInt for businessModel would read string data into an int.
     */
    public ReconciliationBean(Parcel in) {
        businessCheckBy = in.readString();
        businessCheckMessage = in.readString();
        businessCheckTime = in.readString();
        businessModel = in.readInt();
        compStatus = in.readInt();
        createTime = in.readString();
        exceptionHandlingStatus = in.readInt();
        createUser = in.readString();
        custId = in.readString();
        custName = in.readString();
        custStatus = in.readString();
        customerCheckBy = in.readString();
        customerCheckTime = in.readString();
        customerNo = in.readString();
        enterpriseid = in.readString();
        financeCheckBy = in.readString();
        financeCheckMessage = in.readString();
        financeCheckTime = in.readString();
        financeStatus = in.readInt();
        id = in.readString();
        isEvidence = in.readInt();
        isStatementFile = in.readInt();
        jobtype = in.readInt();
        modifydate = in.readString();
        // The cast matches the Integer written by writeValue. The class loader argument matters
        // only for custom types and is not needed for a boxed Integer.
        money = (Integer) in.readValue(Integer.class.getClassLoader());
        orderid = in.readString();
        payee = in.readString();
        payeeName = in.readString();
        payer = in.readString();
        payerName = in.readString();
        reason = in.readString();
        receiptPic = in.readString();
        registeUserCode = in.readString();
        registeUserName = in.readString();
        remark = in.readString();
        settleAmount = in.readString();
        settleCurrency = in.readString();
        settleDate = in.readString();
        settleOffice = in.readString();
        settleOfficeName = in.readString();
        settlePeriod = in.readInt();
        settleType = in.readInt();
        statementBegin = in.readString();
        statementEnd = in.readString();
        statementFile = in.readString();
        statementNo = in.readString();
        status = in.readInt();
        type = in.readInt();
        updateUsrCode = in.readString();
        updateUsrName = in.readString();
        xchgRate = in.readString();
    }

    /**
     * The framework entry point: createFromParcel delegates to the Parcel constructor, and
     * newArray lets typed arrays be built when arrays are unparcelled.
     */
    public static final Creator<ReconciliationBean> CREATOR = new Creator<ReconciliationBean>() {
        @Override
        public ReconciliationBean createFromParcel(Parcel in) {
            return new ReconciliationBean(in);
        }

        @Override
        public ReconciliationBean[] newArray(int size) {
            return new ReconciliationBean[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance using the same sequence as the Parcel constructor. A field
     * added to one of the three member lists but not the others breaks the round trip.
     */
    public void readFromParcel(Parcel in) {
        this.businessCheckBy = in.readString();
        this.businessCheckMessage = in.readString();
        this.businessCheckTime = in.readString();
        this.businessModel = in.readInt();
        this.compStatus = in.readInt();
        this.createTime = in.readString();
        this.exceptionHandlingStatus = in.readInt();
        this.createUser = in.readString();
        this.custId = in.readString();
        this.custName = in.readString();
        this.custStatus = in.readString();
        this.customerCheckBy = in.readString();
        this.customerCheckTime = in.readString();
        this.customerNo = in.readString();
        this.enterpriseid = in.readString();
        this.financeCheckBy = in.readString();
        this.financeCheckMessage = in.readString();
        this.financeCheckTime = in.readString();
        this.financeStatus = in.readInt();
        this.id = in.readString();
        this.isEvidence = in.readInt();
        this.isStatementFile = in.readInt();
        this.jobtype = in.readInt();
        this.modifydate = in.readString();
        this.money = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderid = in.readString();
        this.payee = in.readString();
        this.payeeName = in.readString();
        this.payer = in.readString();
        this.payerName = in.readString();
        this.reason = in.readString();
        this.receiptPic = in.readString();
        this.registeUserCode = in.readString();
        this.registeUserName = in.readString();
        this.remark = in.readString();
        this.settleAmount = in.readString();
        this.settleCurrency = in.readString();
        this.settleDate = in.readString();
        this.settleOffice = in.readString();
        this.settleOfficeName = in.readString();
        this.settlePeriod = in.readInt();
        this.settleType = in.readInt();
        this.statementBegin = in.readString();
        this.statementEnd = in.readString();
        this.statementFile = in.readString();
        this.statementNo = in.readString();
        this.status = in.readInt();
        this.type = in.readInt();
        this.updateUsrCode = in.readString();
        this.updateUsrName = in.readString();
        this.xchgRate = in.readString();
    }

    /**
     * Defines the wire order that both readers follow. Strings go through writeString, which also
     * accepts null, and ints go through writeInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessCheckBy);
        dest.writeString(businessCheckMessage);
        dest.writeString(businessCheckTime);
        dest.writeInt(businessModel);
        dest.writeInt(compStatus);
        dest.writeString(createTime);
        dest.writeInt(exceptionHandlingStatus);
        dest.writeString(createUser);
        dest.writeString(custId);
        dest.writeString(custName);
        dest.writeString(custStatus);
        dest.writeString(customerCheckBy);
        dest.writeString(customerCheckTime);
        dest.writeString(customerNo);
        dest.writeString(enterpriseid);
        dest.writeString(financeCheckBy);
        dest.writeString(financeCheckMessage);
        dest.writeString(financeCheckTime);
        dest.writeInt(financeStatus);
        dest.writeString(id);
        dest.writeInt(isEvidence);
        dest.writeInt(isStatementFile);
        dest.writeInt(jobtype);
        dest.writeString(modifydate);
        // The one writeValue call here; it must pair with readValue at the same position in both
        // readers.
        dest.writeValue(money);
        dest.writeString(orderid);
        dest.writeString(payee);
        dest.writeString(payeeName);
        dest.writeString(payer);
        dest.writeString(payerName);
        dest.writeString(reason);
        dest.writeString(receiptPic);
        dest.writeString(registeUserCode);
        dest.writeString(registeUserName);
        dest.writeString(remark);
        dest.writeString(settleAmount);
        dest.writeString(settleCurrency);
        dest.writeString(settleDate);
        dest.writeString(settleOffice);
        dest.writeString(settleOfficeName);
        dest.writeInt(settlePeriod);
        dest.writeInt(settleType);
        dest.writeString(statementBegin);
        dest.writeString(statementEnd);
        dest.writeString(statementFile);
        dest.writeString(statementNo);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(updateUsrCode);
        dest.writeString(updateUsrName);
        dest.writeString(xchgRate);
    }
}
