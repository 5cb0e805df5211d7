/*
 * Holds one business job record (places with coordinates and times, container, cargo, driver,
 * truck, route and customer details, plus two selection flags) and flattens it into an Android
 * Parcel so it can pass between components. writeToParcel emits every field in one fixed sequence.
 * Both the Parcel constructor, which CREATOR uses, and readFromParcel read that same sequence
 * back. The three lists must stay in step: adding, removing or reordering a field in one without
 * the others shifts every later read onto the wrong data. Boxed fields go through
 * writeValue/readValue and can carry null; primitive fields cannot.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作管理 - 业务作业
 */
public class WorkJobBean implements Parcelable {
    
    //业务作业id
    public String jobid;
    //主作业id
    public String mainjobid;
    //主作业号
    public String mainjobcode;
    //作业类型
    public int jobtype;
    //状态
    public String status;
    //客户ID
    public String customerid;
    //运输要求
    public String carriage;
    //目的地
    public String destinationplace;
    //目的地-经度
    public double destinationlongitude;
    //目的地-纬度
    public double destinationlatitude;
    //到达目的地作业时间
    public Long destinationtime;
    //提柜地
    public String containerplace;
    //提柜地-经度
    public double containerlongitude;
    //提柜地-纬度
    public double containerlatitude;
    //提柜作业时间
    public Long containertime;
    //送货地
    public String deliveryplace;
    //送货地-经度
    public double deliverylongitude;
    //送货地-纬度
    public double deliverylatitude;
    //到达送货地作业时间
    public Long deliverytime;
    //柜型size
    public String contSize;
    //柜型type
    public String contType;
    //柜号
    public String containerno;
    //封条号
    public String sealNo;
    //集装箱数量
    public Integer contCount;
    //车牌号
    public String platenum;
    //托运客户
    public String carrierCustomer;
    //客户名称
    public String customerName;
    //客户价格
    public String customerPrice;
    //司机ID
    public String driverid;
    //司机名称
    public String driverName;
    //司机电话
    public String driverMobile;
    //货物名称
    public String goodsname;
    //货物类型
    public String goodestype;
    //货物数量
    public Integer goodscount;
    //货物重量
    public Double goodsweight;
    //车辆id
    public String truckid;
    //车辆类型
    public String trucktype;
    //单号
    public String billno;
    //起运地-区域Code
    public String startRegionCode;
    //起运地-区域
    public String startRegion;
    //起运地-城市
    public String startcity;
    //起运地-城市编码
    public String startcitycode;
    //起运港
    public String startport;
    //目的地-区域Code
    public String endRegionCode;
    //目的地-区域
    public String endRegion;
    //目的地-城市
    public String endcity;
    //目的地-城市编码
    public String endcitycode;
    //目的港
    public String endport;
    //备注
    public String remark;
    //调运模式
    public Integer operatemodel;
    //创建时间
    public Long createdate;
    //取消原因
    public Integer cancelCause;
    //企业id
    public String enterpriseid;
    //联系人
    public String contactman;
    //联系人电话
    public String contactphone;
    //挂车编号
    public String trailerNo;
    //签收/装货单号
    public String signLoadNo;
    //业务类型
    public Integer worktype;
    //是否生成货源
    public Integer genGoodsSourceFlag;
    //结算依据
    public int settleAccording;
    //货物单位
    public String goodsunit;
    //调车方式
    public int dispatchMode;
    //是否可选
    public boolean isCanCheck;
    //是否选中 true:选中  false:未选中
    public boolean isCheck;

    /**
     * Leaves every field at its Java default (null references, 0, 0.0, false) so callers can fill
     * the public fields directly.
     */
    public WorkJobBean() {
    }

    /**
     * Rebuilds an instance from a Parcel positioned at data written by writeToParcel. Each read
     * consumes the next value, so this order must mirror writeToParcel exactly, or every following
     * field is mis-assigned or corrupted.
     */
    public WorkJobBean(Parcel in) {
        billno = in.readString();
        // readValue returns the boxed value behind the type tag that writeValue stored, so a null
        // cancelCause comes back as null rather than 0. The cast expects that tag to be an
        // Integer.
        cancelCause = (Integer) in.readValue(Integer.class.getClassLoader());
        carriage = in.readString();
        carrierCustomer = in.readString();
        contCount = (Integer) in.readValue(Integer.class.getClassLoader());
        contSize = in.readString();
        contType = in.readString();
        contactman = in.readString();
        contactphone = in.readString();
        // Coordinates are primitive doubles, so an unset location travels as 0.0 and cannot be
        // told apart from a real 0.0 latitude or longitude after unparceling.
        containerlatitude = in.readDouble();
        containerlongitude = in.readDouble();
        containerno = in.readString();
        containerplace = in.readString();
        // Times are boxed Longs read through readValue, so a missing container time stays null
        // instead of turning into 0.
        containertime = (Long) in.readValue(Long.class.getClassLoader());
        createdate = (Long) in.readValue(Long.class.getClassLoader());
        customerName = in.readString();
        customerPrice = in.readString();
        customerid = in.readString();
        deliverylatitude = in.readDouble();
        deliverylongitude = in.readDouble();
        deliveryplace = in.readString();
        deliverytime = (Long) in.readValue(Long.class.getClassLoader());
        destinationlatitude = in.readDouble();
        destinationlongitude = in.readDouble();
        destinationplace = in.readString();
        destinationtime = (Long) in.readValue(Long.class.getClassLoader());
        driverMobile = in.readString();
        driverName = in.readString();
        driverid = in.readString();
        endRegion = in.readString();
        endRegionCode = in.readString();
        endcity = in.readString();
        endcitycode = in.readString();
        endport = in.readString();
        enterpriseid = in.readString();
        goodestype = in.readString();
        goodscount = (Integer) in.readValue(Integer.class.getClassLoader());
        goodsname = in.readString();
        // goodsweight is a boxed Double and may be null, unlike the primitive coordinate doubles
        // that use readDouble.
        goodsweight = (Double) in.readValue(Double.class.getClassLoader());
        jobid = in.readString();
        // jobtype is a primitive int read raw with readInt, unlike the nullable worktype and
        // operatemodel, which use readValue.
        jobtype = in.readInt();
        mainjobcode = in.readString();
        mainjobid = in.readString();
        operatemodel = (Integer) in.readValue(Integer.class.getClassLoader());
        platenum = in.readString();
        remark = in.readString();
        sealNo = in.readString();
        signLoadNo = in.readString();
        startRegion = in.readString();
        startRegionCode = in.readString();
        startcity = in.readString();
        startcitycode = in.readString();
        startport = in.readString();
        status = in.readString();
        trailerNo = in.readString();
        truckid = in.readString();
        trucktype = in.readString();
        worktype = (Integer) in.readValue(Integer.class.getClassLoader());
        // These last six reads sit after worktype because writeToParcel writes settleAccording,
        // goodsunit, genGoodsSourceFlag, dispatchMode and the two flags last, in this same order.
        // A new field must go at the same spot in all three methods.
        settleAccording = in.readInt();
        goodsunit = in.readString();
        genGoodsSourceFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        dispatchMode = in.readInt();
        // Booleans travel as a single byte: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true. For example, isCheck true is written as byte 1,
        // and 1 != 0 gives true.
        isCanCheck = in.readByte() != 0;
        isCheck = in.readByte() != 0;
    }

    /**
     * Overwrites every field of an existing instance from a Parcel, using the same read sequence
     * as the Parcel constructor, and must be kept identical to it and to writeToParcel. It
     * replaces values already set, including the isCanCheck and isCheck selection state.
     */
    public void readFromParcel(Parcel in) {
        billno = in.readString();
        cancelCause = (Integer) in.readValue(Integer.class.getClassLoader());
        carriage = in.readString();
        carrierCustomer = in.readString();
        contCount = (Integer) in.readValue(Integer.class.getClassLoader());
        contSize = in.readString();
        contType = in.readString();
        contactman = in.readString();
        contactphone = in.readString();
        containerlatitude = in.readDouble();
        containerlongitude = in.readDouble();
        containerno = in.readString();
        containerplace = in.readString();
        containertime = (Long) in.readValue(Long.class.getClassLoader());
        createdate = (Long) in.readValue(Long.class.getClassLoader());
        customerName = in.readString();
        customerPrice = in.readString();
        customerid = in.readString();
        deliverylatitude = in.readDouble();
        deliverylongitude = in.readDouble();
        deliveryplace = in.readString();
        deliverytime = (Long) in.readValue(Long.class.getClassLoader());
        destinationlatitude = in.readDouble();
        destinationlongitude = in.readDouble();
        destinationplace = in.readString();
        destinationtime = (Long) in.readValue(Long.class.getClassLoader());
        driverMobile = in.readString();
        driverName = in.readString();
        driverid = in.readString();
        endRegion = in.readString();
        endRegionCode = in.readString();
        endcity = in.readString();
        endcitycode = in.readString();
        endport = in.readString();
        enterpriseid = in.readString();
        goodestype = in.readString();
        goodscount = (Integer) in.readValue(Integer.class.getClassLoader());
        goodsname = in.readString();
        goodsweight = (Double) in.readValue(Double.class.getClassLoader());
        jobid = in.readString();
        jobtype = in.readInt();
        mainjobcode = in.readString();
        mainjobid = in.readString();
        operatemodel = (Integer) in.readValue(Integer.class.getClassLoader());
        platenum = in.readString();
        remark = in.readString();
        sealNo = in.readString();
        signLoadNo = in.readString();
        startRegion = in.readString();
        startRegionCode = in.readString();
        startcity = in.readString();
        startcitycode = in.readString();
        startport = in.readString();
        status = in.readString();
        trailerNo = in.readString();
        truckid = in.readString();
        trucktype = in.readString();
        worktype = (Integer) in.readValue(Integer.class.getClassLoader());
        settleAccording = in.readInt();
        goodsunit = in.readString();
        genGoodsSourceFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        dispatchMode = in.readInt();
        isCanCheck = in.readByte() != 0;
        isCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors or other special
        // objects that need a flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all fields in the fixed order the Parcel constructor and readFromParcel expect.
        // Strings go through writeString, which also accepts null, and the flags argument is not
        // consulted.
        dest.writeString(billno);
        // Boxed fields use writeValue so null survives the trip. For example, a null contCount is
        // written as a null tag and read back as null, whereas a primitive jobtype left unset
        // arrives as 0.
        dest.writeValue(cancelCause);
        dest.writeString(carriage);
        dest.writeString(carrierCustomer);
        dest.writeValue(contCount);
        dest.writeString(contSize);
        dest.writeString(contType);
        dest.writeString(contactman);
        dest.writeString(contactphone);
        dest.writeDouble(containerlatitude);
        dest.writeDouble(containerlongitude);
        dest.writeString(containerno);
        dest.writeString(containerplace);
        dest.writeValue(containertime);
        dest.writeValue(createdate);
        dest.writeString(customerName);
        dest.writeString(customerPrice);
        dest.writeString(customerid);
        dest.writeDouble(deliverylatitude);
        dest.writeDouble(deliverylongitude);
        dest.writeString(deliveryplace);
        dest.writeValue(deliverytime);
        dest.writeDouble(destinationlatitude);
        dest.writeDouble(destinationlongitude);
        dest.writeString(destinationplace);
        dest.writeValue(destinationtime);
        dest.writeString(driverMobile);
        dest.writeString(driverName);
        dest.writeString(driverid);
        dest.writeString(endRegion);
        dest.writeString(endRegionCode);
        dest.writeString(endcity);
        dest.writeString(endcitycode);
        dest.writeString(endport);
        dest.writeString(enterpriseid);
        dest.writeString(goodestype);
        dest.writeValue(goodscount);
        dest.writeString(goodsname);
        dest.writeValue(goodsweight);
        dest.writeString(jobid);
        dest.writeInt(jobtype);
        dest.writeString(mainjobcode);
        dest.writeString(mainjobid);
        dest.writeValue(operatemodel);
        dest.writeString(platenum);
        dest.writeString(remark);
        dest.writeString(sealNo);
        dest.writeString(signLoadNo);
        dest.writeString(startRegion);
        dest.writeString(startRegionCode);
        dest.writeString(startcity);
        dest.writeString(startcitycode);
        dest.writeString(startport);
        dest.writeString(status);
        dest.writeString(trailerNo);
        dest.writeString(truckid);
        dest.writeString(trucktype);
        dest.writeValue(worktype);
        dest.writeInt(settleAccording);
        dest.writeString(goodsunit);
        dest.writeValue(genGoodsSourceFlag);
        dest.writeInt(dispatchMode);
        // The two selection flags are written last, one byte each, matching the two trailing
        // readByte calls on the read side.
        dest.writeByte((byte) (isCanCheck ? 1 : 0));
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling a
     * WorkJobBean, for example from an Intent or Bundle extra, so it must keep this name and stay
     * static.
     */
    public static final Creator<WorkJobBean> CREATOR = new Creator<WorkJobBean>() {
        @Override
        public WorkJobBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so unparceling yields a new instance rather
            // than reusing one.
            return new WorkJobBean(in);
        }

        @Override
        public WorkJobBean[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, for the platform to
            // fill when reading arrays of this type.
            return new WorkJobBean[size];
        }
    };
}
