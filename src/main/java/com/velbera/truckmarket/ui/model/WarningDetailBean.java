/*
 * Carries one warning record between Android components as a Parcelable. writeToParcel emits the
 * 13 String fields with writeString and then the 10 boxed numeric fields with writeValue. The
 * Parcel constructor, used by CREATOR, and readFromParcel read them back in that same sequence.
 * That wire sequence is the contract, not the declaration order: createTime and handleTime are
 * declared before warningTime but travel after hours, and status travels after isDetail.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningDetailBean implements Parcelable {

    public String warningType;
    public String warningProject;
    public String msgId;
    public String relevanceId;
    public String id;
    public String relevanceName;
    public String relevanceType;
    public String reportDesc;
    public String reportImage;
    public String reportTime;
    public String approvalStatus;
    public String handleOpinion;
    public String ignoreReviewDesc;
    /**
     * Numbers are boxed so an absent value stays null; writeValue tags each entry with its type,
     * so a null Integer or Long comes back as null rather than 0.
     */
    public Integer warningLevel;
    public Integer warningCount;
    public Long createTime;
    public Long handleTime;
    public Long warningTime;
    public Long warningTimeEnd;
    public Integer hours;
    public Integer status;
    public Integer isDetail;
    public Integer isNeedReport;

    /**
     * Leaves every field null, for callers that fill the bean by assignment.
     */
    public WarningDetailBean() {
    }


    /**
     * Reads each field from the exact slot writeToParcel wrote it to; inserting, removing or
     * reordering one read shifts every later field, for example reading createTime where
     * warningTime was written.
     */
    public WarningDetailBean(Parcel in) {
        warningType = in.readString();
        warningProject = in.readString();
        msgId = in.readString();
        relevanceId = in.readString();
        id = in.readString();
        relevanceName = in.readString();
        relevanceType = in.readString();
        reportDesc = in.readString();
        reportImage = in.readString();
        reportTime = in.readString();
        approvalStatus = in.readString();
        handleOpinion = in.readString();
        ignoreReviewDesc = in.readString();
        // The cast must match the type that writeValue tagged; if the slots drift out of step, a
        // Long landing here throws ClassCastException, while a misplaced String slot would just
        // hold the wrong text.
        warningLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        warningCount = (Integer) in.readValue(Integer.class.getClassLoader());
        warningTime = (Long) in.readValue(Long.class.getClassLoader());
        warningTimeEnd = (Long) in.readValue(Long.class.getClassLoader());
        hours = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        handleTime = (Long) in.readValue(Long.class.getClassLoader());
        isDetail = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        isNeedReport = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    /**
     * Repeats the constructor's read sequence to refill an existing instance; keep it, the
     * constructor and writeToParcel changed together.
     */
    public void readFromParcel(Parcel in) {
        warningType = in.readString();
        warningProject = in.readString();
        msgId = in.readString();
        relevanceId = in.readString();
        id = in.readString();
        relevanceName = in.readString();
        relevanceType = in.readString();
        reportDesc = in.readString();
        reportImage = in.readString();
        reportTime = in.readString();
        approvalStatus = in.readString();
        handleOpinion = in.readString();
        ignoreReviewDesc = in.readString();
        warningLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        warningCount = (Integer) in.readValue(Integer.class.getClassLoader());
        warningTime = (Long) in.readValue(Long.class.getClassLoader());
        warningTimeEnd = (Long) in.readValue(Long.class.getClassLoader());
        hours = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        handleTime = (Long) in.readValue(Long.class.getClassLoader());
        isDetail = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        isNeedReport = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first; a null String is encoded distinctly and is read back as null.
        dest.writeString(warningType);
        dest.writeString(warningProject);
        dest.writeString(msgId);
        dest.writeString(relevanceId);
        dest.writeString(id);
        dest.writeString(relevanceName);
        dest.writeString(relevanceType);
        dest.writeString(reportDesc);
        dest.writeString(reportImage);
        dest.writeString(reportTime);
        dest.writeString(approvalStatus);
        dest.writeString(handleOpinion);
        dest.writeString(ignoreReviewDesc);
        dest.writeValue(warningLevel);
        dest.writeValue(warningCount);
        dest.writeValue(warningTime);
        dest.writeValue(warningTimeEnd);
        dest.writeValue(hours);
        dest.writeValue(createTime);
        dest.writeValue(handleTime);
        dest.writeValue(isDetail);
        dest.writeValue(status);
        dest.writeValue(isNeedReport);
    }

    /**
     * Android rebuilds the bean through this static field, which must be named CREATOR;
     * createFromParcel delegates to the Parcel constructor, and newArray backs typed array reads.
     */
    public static final Parcelable.Creator<WarningDetailBean> CREATOR = new Parcelable.Creator<WarningDetailBean>() {
        @Override
        public WarningDetailBean createFromParcel(Parcel in) {
            return new WarningDetailBean(in);
        }

        @Override
        public WarningDetailBean[] newArray(int size) {
            return new WarningDetailBean[size];
        }
    };
}
