/*
 * Describes an electronic contract to be signed: the parties, template, status, validity window,
 * deadline, the files to read, and the files uploaded and signed. It implements both Serializable
 * and Parcelable, so it can be put into a Bundle either way. On the Parcel path, writeToParcel
 * fixes one order that the protected constructor reads back through CREATOR. The nested
 * FileDataBean lists and the UploadFileData object are parceled through their own creators, so
 * their layouts become part of this one.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ContractBean implements Serializable, Parcelable {

    public String id;
    /**
     * The boxed Long and Integer fields may be null and are written with writeValue, which stores
     * a type tag so that readValue can return null. Primitive fields such as finishTime default to
     * 0 and cannot express absence.
     */
    public Long createTime;
    public String sender;
    public String signer;
    public String signerAccount;
    public String signerId;
    public String templateId;
    public String contractNo;
    public String contractTitle;
    public String money;
    public String type;
    public String description;
    public Integer sealType;
    public String partA;
    public String partB;
    public Integer signNumber;
    public String signKey;
    public long finishTime;
    public long validFrom;
    public long validTo;
    public int isPartA;
    public Long updateTime;
    public String contractStatus;
    public Integer userType;
    public Integer checkStatus;
    public String contractId;
    public String enterpriseId;
    public String contractPath;
    public int signType;
    public long signDeadTime;
    public String template_path;
    /** The contract files to read and sign; the first one is the paper contract. */
    public List<FileDataBean> contractPathFile;
    /** What the signer has to upload (photos, files) and what was uploaded. */
    public UploadFileData uploadFile;
    /** The signed file sent with the signature. */
    public String signFile;
    public List<FileDataBean> signFileList;

    public ContractBean() {
    }

    /**
     * Being protected, this constructor is reached from a parcel only through CREATOR. Its reads
     * mirror writeToParcel entry for entry, with the boxed values cast back from readValue.
     */
    protected ContractBean(Parcel in) {
        id = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        sender = in.readString();
        signer = in.readString();
        signerAccount = in.readString();
        signerId = in.readString();
        templateId = in.readString();
        contractNo = in.readString();
        contractTitle = in.readString();
        money = in.readString();
        type = in.readString();
        description = in.readString();
        sealType = (Integer) in.readValue(Integer.class.getClassLoader());
        partA = in.readString();
        partB = in.readString();
        signNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        signKey = in.readString();
        finishTime = in.readLong();
        validFrom = in.readLong();
        validTo = in.readLong();
        isPartA = in.readInt();
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
        contractStatus = in.readString();
        userType = (Integer) in.readValue(Integer.class.getClassLoader());
        checkStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        contractId = in.readString();
        enterpriseId = in.readString();
        contractPath = in.readString();
        signType = in.readInt();
        signDeadTime = in.readLong();
        template_path = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a
        // missing file list stays null instead of becoming empty.
        contractPathFile = in.createTypedArrayList(FileDataBean.CREATOR);
        // readParcelable uses the class loader of UploadFileData to resolve the class name that
        // writeParcelable stored ahead of the object's own fields.
        uploadFile = in.readParcelable(UploadFileData.class.getClassLoader());
        signFile = in.readString();
        signFileList = in.createTypedArrayList(FileDataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeValue, not writeLong, avoids unboxing, so a null createTime is written without an
        // exception; the same holds for the other boxed fields.
        dest.writeValue(createTime);
        dest.writeString(sender);
        dest.writeString(signer);
        dest.writeString(signerAccount);
        dest.writeString(signerId);
        dest.writeString(templateId);
        dest.writeString(contractNo);
        dest.writeString(contractTitle);
        dest.writeString(money);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeValue(sealType);
        dest.writeString(partA);
        dest.writeString(partB);
        dest.writeValue(signNumber);
        dest.writeString(signKey);
        dest.writeLong(finishTime);
        dest.writeLong(validFrom);
        dest.writeLong(validTo);
        dest.writeInt(isPartA);
        dest.writeValue(updateTime);
        dest.writeString(contractStatus);
        dest.writeValue(userType);
        dest.writeValue(checkStatus);
        dest.writeString(contractId);
        dest.writeString(enterpriseId);
        dest.writeString(contractPath);
        dest.writeInt(signType);
        dest.writeLong(signDeadTime);
        dest.writeString(template_path);
        // writeTypedList writes the count and then each FileDataBean without its class name, which
        // is why the reader must pass FileDataBean.CREATOR.
        dest.writeTypedList(contractPathFile);
        // The flags are passed through so the nested object is written under the same context as
        // this one.
        dest.writeParcelable(uploadFile, flags);
        dest.writeString(signFile);
        dest.writeTypedList(signFileList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractBean> CREATOR = new Creator<ContractBean>() {
        @Override
        public ContractBean createFromParcel(Parcel in) {
            return new ContractBean(in);
        }

        @Override
        public ContractBean[] newArray(int size) {
            return new ContractBean[size];
        }
    };
}
