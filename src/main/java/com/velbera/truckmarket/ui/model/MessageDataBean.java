/*
 * Holds a notification message and carries it through an Android Parcel: type, read and report
 * flags, timestamps, title and content, business links, sender and revoke data, and a nested
 * ExtraDataBean. writeToParcel and both read paths handle the parcelled fields in one shared
 * order, starting with messageType and ending with pushUserType.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageDataBean implements Parcelable {

    public MessageDataBean() {
    }

    /**
     * 审批状态
     */
    public String approvalStatus;

    /**
     * 消息类型
     */
    public String messageType;

    /**
     * 是否已读
     */
    public int isRead;

    /**
     * 是否要上报
     */
    public int isNeedReport;

    /**
     * 创建时间
     */
    public Long createdTime;

    /**
     * 内容标题
     */
    public String title;

    /**
     * 主键标识
     */
    public String id;

    /**
     * 文本内容
     */
    public String content;

    /**
     * 消息的额外信息
     */
    public ExtraDataBean extra;

    /**
     * 消息等级
     */
    public Integer msgLevel;

    /**
     * 业务场景
     */
    public String reminderType;

    /**
     * 消息关联业务id
     */
    public String sourceId;

    /**
     * 消息关联业务类型
     */
    public String sourceType;

    /**
     * 消息状态
     */
    public String status;

    /**
     * 发送人
     */
    public String sender;

    /**
     * 消息发送时间
     */
    public Long sendTime;

    /**
     * 撤回人
     */
    public String revokePerson;

    /**
     * 撤回时间
     */
    public Long revokeTime;

    /**
     * 企业ID
     */
    public String enterpriseId;

    /**
     * 创建人
     */
    public String createdBy;

    /**
     * 推送用户类型
     */
    private String pushUserType;

    /**
     * Reads in the order written: messageType, the two int flags, createdTime, title, id, content,
     * the nested extra, msgLevel, then the business, sender, revoke and owner fields through
     * pushUserType.
     */
    public MessageDataBean(Parcel in) {
        messageType = in.readString();
        isRead = in.readInt();
        isNeedReport = in.readInt();
        // The Long timestamps use readValue, so a null createdTime, sendTime or revokeTime stays
        // null instead of becoming 0.
        createdTime = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        id = in.readString();
        content = in.readString();
        // readParcelable looks up the class name written by writeParcelable. A null extra comes
        // back as null.
        extra = in.readParcelable(ExtraDataBean.class.getClassLoader());
        msgLevel = (Integer) in.readValue(Integer.class.getClassLoader());

        reminderType = in.readString();
        sourceId = in.readString();
        sourceType = in.readString();
        status = in.readString();
        sender = in.readString();
        sendTime = (Long) in.readValue(Long.class.getClassLoader());
        revokePerson = in.readString();
        revokeTime = (Long) in.readValue(Long.class.getClassLoader());
        enterpriseId = in.readString();
        createdBy = in.readString();
        pushUserType = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild messages and message arrays when unparcelling.
     */
    public static final Creator<MessageDataBean> CREATOR = new Creator<MessageDataBean>() {
        @Override
        public MessageDataBean createFromParcel(Parcel in) {
            return new MessageDataBean(in);
        }

        @Override
        public MessageDataBean[] newArray(int size) {
            return new MessageDataBean[size];
        }
    };

    /**
     * Refills this existing object in place and must keep exactly the constructor's read order,
     * since most fields are strings and a shift would move values between fields without an error.
     */
    public void readFromParcel(Parcel in) {
        messageType = in.readString();
        isRead = in.readInt();
        isNeedReport = in.readInt();
        createdTime = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        id = in.readString();
        content = in.readString();
        extra = in.readParcelable(ExtraDataBean.class.getClassLoader());
        msgLevel = (Integer) in.readValue(Integer.class.getClassLoader());

        reminderType = in.readString();
        sourceId = in.readString();
        sourceType = in.readString();
        status = in.readString();
        sender = in.readString();
        sendTime = (Long) in.readValue(Long.class.getClassLoader());
        revokePerson = in.readString();
        revokeTime = (Long) in.readValue(Long.class.getClassLoader());
        enterpriseId = in.readString();
        createdBy = in.readString();
        pushUserType = in.readString();
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageType);
        dest.writeInt(isRead);
        dest.writeInt(isNeedReport);
        // writeValue stores a type tag with the value, which is what lets the readValue calls
        // restore nulls for the Long and Integer fields.
        dest.writeValue(createdTime);
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(content);
        // The nested extra is written with its class name, and the same flags are passed on to its
        // writeToParcel.
        dest.writeParcelable(extra, flags);
        dest.writeValue(msgLevel);

        dest.writeString(reminderType);
        dest.writeString(sourceId);
        dest.writeString(sourceType);
        dest.writeString(status);
        dest.writeString(sender);
        dest.writeValue(sendTime);
        dest.writeString(revokePerson);
        dest.writeValue(revokeTime);
        dest.writeString(enterpriseId);
        dest.writeString(createdBy);
        dest.writeString(pushUserType);
    }
}
