/*
 * Describes one driver-to-team join request, with its time, team, status codes and message, plus a
 * local isCheck flag, and passes it between components as a Parcelable. writeToParcel, the Parcel
 * constructor and readFromParcel share one fixed order of eight entries, so all three must change
 * together.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MotorcadeDataBean implements Parcelable {

    /**
     * join_time : 申请时间
     * join_type : 司机申请加入的车队类型：10 物流司机 20 网络货运
     * team_name : 车队名称
     * team_id : 车队id
     * join_status : 加入状态：10 同意加入  20 已拒绝  30 等待同意  40 等待对方同意  50 已主动离开车队
     * join_message : 加入内容
     * permission_type : 是否可以操作同意或拒绝    （加入状态为10的时候0为不可操作,1为可操作）
     * check : 选中
     */

    /**
     * join_time : 申请时间
     */
    public String joinTime;
    /**
     * join_type : 司机申请加入的车队类型：10 物流司机 20  网络货运
     */
    public String joinType;
    /**
     * team_name : 车队名称
     */
    public String teamName;
    /**
     * team_id : 车队id
     */
    public String teamId;
    /**
     * join_status : 加入状态：10 同意加入  20 已拒绝  30 等待同意  40 等待对方同意  50 已主动离开车队
     */
    public int joinStatus;
    /**
     * join_message : 加入内容
     */
    public String joinMessage;
    /**
     * permission_type : 是否可以操作同意或拒绝    （加入状态为10的时候0为不可操作,1为可操作）
     */
    public int permissionType;

    /**
     * Selection state that is separate from the join data. It starts false but is still carried
     * through the parcel, so a selected item stays selected after being passed on.
     */
    public boolean isCheck = false;

    public MotorcadeDataBean() {
    }

    /**
     * Reads the eight entries in write order. joinType stays a String while joinStatus and
     * permissionType are ints, matching writeString and writeInt in writeToParcel.
     */
    public MotorcadeDataBean(Parcel in) {
        joinTime = in.readString();
        joinType = in.readString();
        teamName = in.readString();
        teamId = in.readString();
        joinStatus = in.readInt();
        joinMessage = in.readString();
        permissionType = in.readInt();
        // The boolean travels as one byte. Any non-zero byte reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        isCheck = in.readByte() != 0;
    }

    public static final Creator<MotorcadeDataBean> CREATOR = new Creator<MotorcadeDataBean>() {
        @Override
        public MotorcadeDataBean createFromParcel(Parcel in) {
            return new MotorcadeDataBean(in);
        }

        @Override
        public MotorcadeDataBean[] newArray(int size) {
            return new MotorcadeDataBean[size];
        }
    };

    /**
     * Refills this existing instance from the same layout, overwriting all eight fields.
     */
    public void readFromParcel(Parcel in) {
        joinTime = in.readString();
        joinType = in.readString();
        teamName = in.readString();
        teamId = in.readString();
        joinStatus = in.readInt();
        joinMessage = in.readString();
        permissionType = in.readInt();
        isCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(joinTime);
        dest.writeString(joinType);
        dest.writeString(teamName);
        dest.writeString(teamId);
        dest.writeInt(joinStatus);
        dest.writeString(joinMessage);
        dest.writeInt(permissionType);
        dest.writeByte(isCheck ? (byte) 1 : 0);
    }

}
