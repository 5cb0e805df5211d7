/*
 * Represents one processing step recorded against a work order and flattens it to an Android
 * Parcel. The step covers who created it and when, the handling mode and content, and the task and
 * work order it belongs to. writeToParcel, the Parcel constructor and readFromParcel share one
 * field order.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工单作业
 */
public class WorkOrderJobBean implements Parcelable{

    //创建者
    public String createBy;
    //创建时间
    public Long createTime;
    //客服名称
    public String customerServiceName;
    //主键
    public String id;
    //作业编号
    public String jobNo;
    //描述
    public String processDescribe;
    //处理方式
    public Integer processMode;
    //处理内容
    public String processValue;
    //任务主键
    public String taskId;
    //任务编号
    public String taskNo;
    //工单主键
    public String workId;
    //工单编号
    public String workNo;

    public WorkOrderJobBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Since most fields are strings,
     * a misordered read would not fail but would put, say, taskNo into taskId.
     */
    public WorkOrderJobBean(Parcel in) {
        createBy = in.readString();
        // createTime and processMode are boxed and go through readValue, so a missing value stays
        // null instead of becoming 0.
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        customerServiceName = in.readString();
        id = in.readString();
        jobNo = in.readString();
        processDescribe = in.readString();
        processMode = (Integer) in.readValue(Integer.class.getClassLoader());
        processValue = in.readString();
        taskId = in.readString();
        taskNo = in.readString();
        workId = in.readString();
        workNo = in.readString();
    }

    /**
     * Overwrites every field of an existing instance from the same sequence the constructor reads.
     */
    public void readFromParcel(Parcel in) {
        createBy = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        customerServiceName = in.readString();
        id = in.readString();
        jobNo = in.readString();
        processDescribe = in.readString();
        processMode = (Integer) in.readValue(Integer.class.getClassLoader());
        processValue = in.readString();
        taskId = in.readString();
        taskNo = in.readString();
        workId = in.readString();
        workNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createBy);
        dest.writeValue(createTime);
        dest.writeString(customerServiceName);
        dest.writeString(id);
        dest.writeString(jobNo);
        dest.writeString(processDescribe);
        dest.writeValue(processMode);
        dest.writeString(processValue);
        dest.writeString(taskId);
        dest.writeString(taskNo);
        dest.writeString(workId);
        dest.writeString(workNo);
    }

    /**
     * Static CREATOR that Android requires by name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<WorkOrderJobBean> CREATOR = new Creator<WorkOrderJobBean>() {
        @Override
        public WorkOrderJobBean createFromParcel(Parcel in) {
            return new WorkOrderJobBean(in);
        }

        @Override
        public WorkOrderJobBean[] newArray(int size) {
            return new WorkOrderJobBean[size];
        }
    };
}
