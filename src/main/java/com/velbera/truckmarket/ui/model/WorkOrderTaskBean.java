/*
 * Carries one work-order task between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel, the Parcel constructor and readFromParcel must handle the fields
 * in exactly the same order, because a Parcel stores values by position, not by name. The nested
 * job list goes through WorkOrderJobBean's own CREATOR, so that class must stay Parcelable as
 * well.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkOrderTaskBean implements Parcelable {
    public String assignDeptId;
    public String assignDeptName;
    public String assignId;
    public String assignName;
    public Long assignTime;
    public String createBy;
    public String finishBy;
    public Long finishTime;
    public String id;
    public Integer isNew;
    public Integer isRead;
    public String status;
    public String taskNo;
    public String workId;
    public List<WorkOrderJobBean> workJobList;

    public WorkOrderTaskBean() {
    }

    /**
     * Used by CREATOR. Reads the fields in the order writeToParcel wrote them; if the two orders
     * drift apart, values land in the wrong fields or the read fails.
     */
    public WorkOrderTaskBean(Parcel in) {
        this.assignDeptId = in.readString();
        this.assignDeptName = in.readString();
        this.assignId = in.readString();
        this.assignName = in.readString();
        // The wrapper fields go through readValue/writeValue instead of readLong/readInt, because
        // those write a type tag and so can carry null, which a primitive read cannot.
        this.assignTime = (Long) in.readValue(Long.class.getClassLoader());
        this.createBy = in.readString();
        this.finishBy = in.readString();
        this.finishTime = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.isNew = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRead = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.taskNo = in.readString();
        this.workId = in.readString();
        // If the list was written as null, this gives back null, not an empty list.
        this.workJobList = in.createTypedArrayList(WorkOrderJobBean.CREATOR);
    }

    /**
     * Repeats the constructor's read order to fill an existing instance, overwriting every field;
     * it must be changed together with the constructor and writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.assignDeptId = in.readString();
        this.assignDeptName = in.readString();
        this.assignId = in.readString();
        this.assignName = in.readString();
        this.assignTime = (Long) in.readValue(Long.class.getClassLoader());
        this.createBy = in.readString();
        this.finishBy = in.readString();
        this.finishTime = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.isNew = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRead = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.taskNo = in.readString();
        this.workId = in.readString();
        this.workJobList = in.createTypedArrayList(WorkOrderJobBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format that both readers rely on.
        dest.writeString(this.assignDeptId);
        dest.writeString(this.assignDeptName);
        dest.writeString(this.assignId);
        dest.writeString(this.assignName);
        dest.writeValue(this.assignTime);
        dest.writeString(this.createBy);
        dest.writeString(this.finishBy);
        dest.writeValue(this.finishTime);
        dest.writeString(this.id);
        dest.writeValue(this.isNew);
        dest.writeValue(this.isRead);
        dest.writeString(this.status);
        dest.writeString(this.taskNo);
        dest.writeString(this.workId);
        dest.writeTypedList(this.workJobList);
    }

    /**
     * Parcelable needs a public static CREATOR so Parcel can rebuild instances and typed arrays of
     * this class.
     */
    public static final Creator<WorkOrderTaskBean> CREATOR = new Creator<WorkOrderTaskBean>() {
        @Override
        public WorkOrderTaskBean createFromParcel(Parcel in) {
            return new WorkOrderTaskBean(in);
        }

        @Override
        public WorkOrderTaskBean[] newArray(int size) {
            return new WorkOrderTaskBean[size];
        }
    };
}
