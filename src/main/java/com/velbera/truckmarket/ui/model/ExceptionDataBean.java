/*
 * Holds one exception report for a truck job (location, bill and container numbers, delay
 * estimate, media paths and status) and moves it between Android components as a Parcel.
 * writeToParcel emits all 26 fields in declaration order. Both the Parcel constructor and
 * readFromParcel read them back in that same order, so the three lists must change together.
 * Reordering one read or changing its type shifts every later field and fills them with wrong
 * values. CREATOR is the hook Android uses to rebuild single instances and arrays.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExceptionDataBean implements Parcelable {
    public String address;
    public String billno;
    public String contNo;
    public String createUser; // 创建人ID
    public long createdate;
    public double delaytime; //预计延迟时长 单位小时
    public String driverid;
    public String enterpriseid;
    public String exceptionNo;// 异常单号
    public String exceptionTime;
    public String exceptionType;// 异常类型
    public String exceptionVideo;// 视频路径

    public String exceptionpic;
    public String exceptionreason;
    public String extrades;
    public String id;
    public String inputDescription; // 文字描述
    /**
     * isnormal and status are primitive ints, so they cannot be null and a bean built with the
     * empty constructor holds 0 for both.
     */
    public int isnormal;
    public String jobid;
    /**
     * Latitude and longitude are kept as strings, so they cross the parcel unparsed and a null
     * stays null; any numeric parsing has to happen outside this class.
     */
    public String latitude;
    public String longitude;
    public String orderid;
    public String path; // 图片路径，多路径以“|”隔开
    public String recorderpath; // 录音文件路径
    public int status; // 状态
    public String truckid;

    public ExceptionDataBean() {
    }

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel. The reads must follow exactly the
     * write order, and string fields written as null come back as null.
     */
    public ExceptionDataBean(Parcel in) {
        address = in.readString();
        billno = in.readString();
        contNo = in.readString();
        createUser = in.readString();
        createdate = in.readLong();
        delaytime = in.readDouble();
        driverid = in.readString();
        enterpriseid = in.readString();
        exceptionNo = in.readString();
        exceptionTime = in.readString();
        exceptionType = in.readString();
        exceptionVideo = in.readString();
        exceptionpic = in.readString();
        exceptionreason = in.readString();
        extrades = in.readString();
        id = in.readString();
        inputDescription = in.readString();
        isnormal = in.readInt();
        jobid = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        orderid = in.readString();
        path = in.readString();
        recorderpath = in.readString();
        status = in.readInt();
        truckid = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a bean and newArray to allocate typed arrays; for
     * example, newArray(3) returns an array with three null slots.
     */
    public static final Creator<ExceptionDataBean> CREATOR = new Creator<ExceptionDataBean>() {
        @Override
        public ExceptionDataBean createFromParcel(Parcel in) {
            return new ExceptionDataBean(in);
        }

        @Override
        public ExceptionDataBean[] newArray(int size) {
            return new ExceptionDataBean[size];
        }
    };

    /**
     * Refills this existing instance in the same order as the Parcel constructor, overwriting
     * every field, so it must be kept in step with both the constructor and writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        address = in.readString();
        billno = in.readString();
        contNo = in.readString();
        createUser = in.readString();
        createdate = in.readLong();
        delaytime = in.readDouble();
        driverid = in.readString();
        enterpriseid = in.readString();
        exceptionNo = in.readString();
        exceptionTime = in.readString();
        exceptionType = in.readString();
        exceptionVideo = in.readString();
        exceptionpic = in.readString();
        exceptionreason = in.readString();
        extrades = in.readString();
        id = in.readString();
        inputDescription = in.readString();
        isnormal = in.readInt();
        jobid = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        orderid = in.readString();
        path = in.readString();
        recorderpath = in.readString();
        status = in.readInt();
        truckid = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written with the Parcel method for its Java type: writeLong for createdate,
     * writeDouble for delaytime, writeInt for isnormal and status, and writeString for the rest.
     * flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(billno);
        dest.writeString(contNo);
        dest.writeString(createUser);
        dest.writeLong(createdate);
        dest.writeDouble(delaytime);
        dest.writeString(driverid);
        dest.writeString(enterpriseid);
        dest.writeString(exceptionNo);
        dest.writeString(exceptionTime);
        dest.writeString(exceptionType);
        dest.writeString(exceptionVideo);
        dest.writeString(exceptionpic);
        dest.writeString(exceptionreason);
        dest.writeString(extrades);
        dest.writeString(id);
        dest.writeString(inputDescription);
        dest.writeInt(isnormal);
        dest.writeString(jobid);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(orderid);
        dest.writeString(path);
        dest.writeString(recorderpath);
        dest.writeInt(status);
        dest.writeString(truckid);
    }
}
