/*
 * Holds one transport job as a flat set of public fields, and moves it between Android components
 * through the Parcel mechanism. writeToParcel writes the fields in a fixed sequence. The Parcel
 * constructor and readFromParcel read them back in exactly that sequence, and CREATOR calls the
 * constructor whenever the framework rebuilds a job. A job can carry one related job in
 * relatedJobInfo, which is parceled recursively as the last item. isJobEnded and isJobAborted turn
 * the raw integer status into a JobStatus constant and check it against a fixed set of terminal
 * states.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Every field is public and mutable, so callers read and write them directly. The only behaviour
 * here is status classification, parceling and toString.
 */
public class JobListBean implements Parcelable {

    public String billno;
    public double carriage;
    public int contCount; //容器数量
    public int contSize; //容器尺寸
    /**
     * The default of 1 applies only to instances built with the no-arg constructor. Parcel reads
     * overwrite it with whatever value was written.
     */
    public int loadingAndUnloadingFence = 1; //是否有装卸电子围栏
    public int isDiscountRefueling; //开启优惠价加油
    public int discountRefuelingWay; //优惠价加油方式
    /**
     * A BigDecimal has no primitive Parcel form, so it is parceled with writeSerializable and
     * readSerializable, and it may be null.
     */
    public BigDecimal discountRefuelingValue; //优惠价加油值

    public String contType;
    public String contactman;
    public String contactphone;
    public String despatchName;
    public String despatchMobile;
    public String deliverName;
    public String deliverMobile;
    public double containerlatitude;
    public double containerlongitude;
    public String containerno;
    public String containerplace;
    public long containertime;
    public int containertimetype;
    public int deleteflag;
    public double deliverylatitude;
    public double deliverylongitude;
    public String deliveryplace;
    public long deliverytime;
    public int deliverytimetype;
    public double destinationlatitude;
    public double destinationlongitude;
    public String destinationplace;
    public long destinationtime;
    public int destinationtimetype;
    public long dispatchtime;
    public String driverid;
    public String endcitycode;
    public long finishdate;
    public long createdate;
    public String enterpriseid;
    public int goodscount;
    public String goodsname;
    public String goodstype;
    public String goodsunit;
    public double goodsweight;
    public int isReportCont; // 运输单是否需要拍照
    public int isReportTallying; // 装车单是否需要拍照
    public int isReportContainer;//是否允许上传箱号
    public int isReportSign;//签收是否需要拍照
    public int isallprocess;
    public int isautoreceive;
    public int isdouble;
    public int issignmust;
    public int istallying;
    public int jobSequence;  //任务顺序
    public String jobcode;
    public String signLoadNo; //签收单号
    public String jobid;
    public int jobtype;  //任务类型：1=装货（提取），2=送货，3=甩挂（加挂），4=接送人，5=提空箱
    public int settleAccording;  //结算依据
    public String mainjobid;
    public String memo;
    public String packagetype;
    public String platenum;
    public long relationJobid;
    public long reportContTime;
    public long reportSignTime;
    public String returnreason;
    public String sealno;
    public String startcitycode;
    public String startRegionCode; //开始城市编码
    public String endRegionCode; //结束城市编号
    public int operationType;
    /**
     * The raw status code. It is decoded through JobStatus.setValue, and any code that JobStatus
     * does not list decodes to UNKNOWN.
     */
    public int status;
    public int trailerallowed;
    public String trailerid;
    public String trailernumber;
    public String truckid;
    public String containerPic; //箱子照片
    public String equipmentInOrderNo; //设备交接单箱号
    public int isReportTransportation; // 是否上传运输单
    public int isBuyInsurance; //是否购买保险
    public String insuranceFee; //保险费用
    public String cargovalue; //货值金额
    /**
     * Boxed rather than int so that it can be null. It goes through writeValue and readValue,
     * which record the type along with the value, so a null survives a round trip.
     */
    public Integer insuranceType; //保险类型
    public String insuranceUrl; //保险链接
    public String insuranceId; //关联保险id

    /**
     * Like loadingAndUnloadingFence, this starts at 1 only when the no-arg constructor is used.
     */
    public int isallowpicture = 1; //是否上传图片
    public int isAddTallyingPhoto; //是否上传理货照片
    public String customerEvalId; //客户评价id
    public int customerTotalEval; //客户评价总分

    public int driverTotalEval; //骑手评价总分
    public String driverEvalId; //骑手评价id

    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    public boolean isCheck;
    /**
     * A nested job of the same type, or null. Parceling it writes its whole field sequence inside
     * this job's parcel, so a chain of related jobs is written and read depth-first.
     */
    public JobListBean relatedJobInfo; // 关联任务信息

    /**
     * Leaves every field at its Java default, except the two fields initialised to 1.
     */
    public JobListBean() {
    }

    /**
     * Used by CREATOR. Each read must match writeToParcel in position and in type. Inserting,
     * removing or reordering a field here without the same change in writeToParcel and
     * readFromParcel shifts every later read onto the wrong bytes.
     */
    public JobListBean(Parcel in) {
        billno = in.readString();
        carriage = in.readDouble();
        contCount = in.readInt();
        contSize = in.readInt();
        loadingAndUnloadingFence = in.readInt();
        isDiscountRefueling = in.readInt();
        discountRefuelingWay = in.readInt();
        // The cast assumes that writeToParcel put a BigDecimal, or null, at this position.
        discountRefuelingValue = (BigDecimal) in.readSerializable();
        contType = in.readString();
        contactman = in.readString();
        contactphone = in.readString();
        despatchName = in.readString();
        despatchMobile = in.readString();
        deliverName = in.readString();
        deliverMobile = in.readString();
        containerlatitude = in.readDouble();
        containerlongitude = in.readDouble();
        containerno = in.readString();
        containerplace = in.readString();
        containertime = in.readLong();
        containertimetype = in.readInt();
        deleteflag = in.readInt();
        deliverylatitude = in.readDouble();
        deliverylongitude = in.readDouble();
        deliveryplace = in.readString();
        deliverytime = in.readLong();
        deliverytimetype = in.readInt();
        destinationlatitude = in.readDouble();
        destinationlongitude = in.readDouble();
        destinationplace = in.readString();
        destinationtime = in.readLong();
        destinationtimetype = in.readInt();
        dispatchtime = in.readLong();
        driverid = in.readString();
        endcitycode = in.readString();
        finishdate = in.readLong();
        createdate = in.readLong();
        goodscount = in.readInt();
        goodsname = in.readString();
        goodstype = in.readString();
        goodsunit = in.readString();
        goodsweight = in.readDouble();
        isReportCont = in.readInt();
        isReportTallying = in.readInt();
        isReportContainer = in.readInt();
        isReportSign = in.readInt();
        isallprocess = in.readInt();
        isautoreceive = in.readInt();
        isdouble = in.readInt();
        issignmust = in.readInt();
        istallying = in.readInt();
        jobSequence = in.readInt();
        jobcode = in.readString();
        signLoadNo = in.readString();
        jobid = in.readString();
        jobtype = in.readInt();
        settleAccording = in.readInt();
        mainjobid = in.readString();
        memo = in.readString();
        packagetype = in.readString();
        platenum = in.readString();
        relationJobid = in.readLong();
        reportContTime = in.readLong();
        reportSignTime = in.readLong();
        returnreason = in.readString();
        sealno = in.readString();
        startcitycode = in.readString();
        startRegionCode = in.readString();
        endRegionCode = in.readString();
        operationType = in.readInt();
        status = in.readInt();
        trailerallowed = in.readInt();
        trailerid = in.readString();
        trailernumber = in.readString();
        truckid = in.readString();
        containerPic = in.readString();
        equipmentInOrderNo = in.readString();
        isReportTransportation = in.readInt();
        isBuyInsurance = in.readInt();
        insuranceFee = in.readString();
        cargovalue = in.readString();
        // readValue returns null when null was written, and otherwise an Integer that the cast can
        // unwrap safely.
        insuranceType = (Integer) in.readValue(Integer.class.getClassLoader());
        insuranceUrl = in.readString();
        insuranceId = in.readString();
        isallowpicture = in.readInt();
        isAddTallyingPhoto = in.readInt();
        customerEvalId = in.readString();
        customerTotalEval = in.readInt();
        driverTotalEval = in.readInt();
        driverEvalId = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        isCheck = in.readByte() != 0;
        // enterpriseid is declared next to createdate, but it is parceled near the end, after
        // isCheck. The write and read sequences decide positions, not declaration order.
        enterpriseid = in.readString();
        // Rebuilds the nested job through CREATOR, using this class's loader. A null written by
        // writeParcelable comes back as null.
        relatedJobInfo = in.readParcelable(JobListBean.class.getClassLoader());
    }

    /**
     * 任务是否已结束，包含已完成状态
     */
    public boolean isJobEnded() {
        // The local status shadows the int field, so the field is read explicitly through
        // this.status.
        JobStatus status = JobStatus.setValue(this.status);
        // Six states count as ended. For example, status 6 gives FINISHED, so this returns true,
        // and status 2 gives DISPATCH_CAR, so it returns false. A code that JobStatus does not
        // list gives UNKNOWN, which is not in the set, so the result is false.
        return status == JobStatus.FINISHED || status == JobStatus.SUSPENDED || status == JobStatus.CANCEL
                || status == JobStatus.THROW_TRAILER || status == JobStatus.DELIVERY_PERSON || status == JobStatus.REJECT;
    }

    /**
     * 任务是否已结束，不包含已完成状态
     */
    public boolean isJobAborted() {
        JobStatus status = JobStatus.setValue(this.status);
        // This is the same set as isJobEnded minus FINISHED. Status 6 therefore returns false here
        // but true there, while 7 (SUSPENDED) and -1 (CANCEL) return true in both.
        return status == JobStatus.SUSPENDED || status == JobStatus.CANCEL
                || status == JobStatus.THROW_TRAILER || status == JobStatus.DELIVERY_PERSON || status == JobStatus.REJECT;
    }

    /**
     * Fills an existing instance from a Parcel, in the same sequence as the Parcel constructor.
     * Every field, including relatedJobInfo, is replaced. CREATOR does not call this, so any
     * change to the field sequence has to be repeated here by hand.
     */
    public void readFromParcel(Parcel in) {
        billno = in.readString();
        carriage = in.readDouble();
        contCount = in.readInt();
        contSize = in.readInt();
        loadingAndUnloadingFence = in.readInt();
        isDiscountRefueling = in.readInt();
        discountRefuelingWay = in.readInt();
        discountRefuelingValue = (BigDecimal) in.readSerializable();
        contType = in.readString();
        contactman = in.readString();
        contactphone = in.readString();
        despatchName = in.readString();
        despatchMobile = in.readString();
        deliverName = in.readString();
        deliverMobile = in.readString();
        containerlatitude = in.readDouble();
        containerlongitude = in.readDouble();
        containerno = in.readString();
        containerplace = in.readString();
        containertime = in.readLong();
        containertimetype = in.readInt();
        deleteflag = in.readInt();
        deliverylatitude = in.readDouble();
        deliverylongitude = in.readDouble();
        deliveryplace = in.readString();
        deliverytime = in.readLong();
        deliverytimetype = in.readInt();
        destinationlatitude = in.readDouble();
        destinationlongitude = in.readDouble();
        destinationplace = in.readString();
        destinationtime = in.readLong();
        destinationtimetype = in.readInt();
        dispatchtime = in.readLong();
        driverid = in.readString();
        endcitycode = in.readString();
        finishdate = in.readLong();
        createdate = in.readLong();
        goodscount = in.readInt();
        goodsname = in.readString();
        goodstype = in.readString();
        goodsunit = in.readString();
        goodsweight = in.readDouble();
        isReportCont = in.readInt();
        isReportTallying = in.readInt();
        isReportContainer = in.readInt();
        isReportSign = in.readInt();
        isallprocess = in.readInt();
        isautoreceive = in.readInt();
        isdouble = in.readInt();
        issignmust = in.readInt();
        istallying = in.readInt();
        jobSequence = in.readInt();
        jobcode = in.readString();
        signLoadNo = in.readString();
        jobid = in.readString();
        jobtype = in.readInt();
        settleAccording = in.readInt();
        mainjobid = in.readString();
        memo = in.readString();
        packagetype = in.readString();
        platenum = in.readString();
        relationJobid = in.readLong();
        reportContTime = in.readLong();
        reportSignTime = in.readLong();
        returnreason = in.readString();
        sealno = in.readString();
        startcitycode = in.readString();
        startRegionCode = in.readString();
        endRegionCode = in.readString();
        operationType = in.readInt();
        status = in.readInt();
        trailerallowed = in.readInt();
        trailerid = in.readString();
        trailernumber = in.readString();
        truckid = in.readString();
        containerPic = in.readString();
        equipmentInOrderNo = in.readString();
        isReportTransportation = in.readInt();
        isBuyInsurance = in.readInt();
        insuranceFee = in.readString();
        cargovalue = in.readString();
        insuranceType = (Integer) in.readValue(Integer.class.getClassLoader());
        insuranceUrl = in.readString();
        insuranceId = in.readString();
        isallowpicture = in.readInt();
        isAddTallyingPhoto = in.readInt();
        customerEvalId = in.readString();
        customerTotalEval = in.readInt();
        driverTotalEval = in.readInt();
        driverEvalId = in.readString();
        isCheck = in.readByte() != 0;
        enterpriseid = in.readString();
        relatedJobInfo = in.readParcelable(JobListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means that the parceled content carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billno);
        dest.writeDouble(carriage);
        dest.writeInt(contCount);
        dest.writeInt(contSize);
        dest.writeInt(loadingAndUnloadingFence);
        dest.writeInt(isDiscountRefueling);
        dest.writeInt(discountRefuelingWay);
        // Written as a Serializable because BigDecimal has no dedicated Parcel method. The Parcel
        // constructor reads it back with readSerializable.
        dest.writeSerializable(discountRefuelingValue);
        dest.writeString(contType);
        dest.writeString(contactman);
        dest.writeString(contactphone);
        dest.writeString(despatchName);
        dest.writeString(despatchMobile);
        dest.writeString(deliverName);
        dest.writeString(deliverMobile);
        dest.writeDouble(containerlatitude);
        dest.writeDouble(containerlongitude);
        dest.writeString(containerno);
        dest.writeString(containerplace);
        dest.writeLong(containertime);
        dest.writeInt(containertimetype);
        dest.writeInt(deleteflag);
        dest.writeDouble(deliverylatitude);
        dest.writeDouble(deliverylongitude);
        dest.writeString(deliveryplace);
        dest.writeLong(deliverytime);
        dest.writeInt(deliverytimetype);
        dest.writeDouble(destinationlatitude);
        dest.writeDouble(destinationlongitude);
        dest.writeString(destinationplace);
        dest.writeLong(destinationtime);
        dest.writeInt(destinationtimetype);
        dest.writeLong(dispatchtime);
        dest.writeString(driverid);
        dest.writeString(endcitycode);
        dest.writeLong(finishdate);
        dest.writeLong(createdate);
        dest.writeInt(goodscount);
        dest.writeString(goodsname);
        dest.writeString(goodstype);
        dest.writeString(goodsunit);
        dest.writeDouble(goodsweight);
        dest.writeInt(isReportCont);
        dest.writeInt(isReportTallying);
        dest.writeInt(isReportContainer);
        dest.writeInt(isReportSign);
        dest.writeInt(isallprocess);
        dest.writeInt(isautoreceive);
        dest.writeInt(isdouble);
        dest.writeInt(issignmust);
        dest.writeInt(istallying);
        dest.writeInt(jobSequence);
        dest.writeString(jobcode);
        dest.writeString(signLoadNo);
        dest.writeString(jobid);
        dest.writeInt(jobtype);
        dest.writeInt(settleAccording);
        dest.writeString(mainjobid);
        dest.writeString(memo);
        dest.writeString(packagetype);
        dest.writeString(platenum);
        dest.writeLong(relationJobid);
        dest.writeLong(reportContTime);
        dest.writeLong(reportSignTime);
        dest.writeString(returnreason);
        dest.writeString(sealno);
        dest.writeString(startcitycode);
        dest.writeString(startRegionCode);
        dest.writeString(endRegionCode);
        dest.writeInt(operationType);
        dest.writeInt(status);
        dest.writeInt(trailerallowed);
        dest.writeString(trailerid);
        dest.writeString(trailernumber);
        dest.writeString(truckid);
        dest.writeString(containerPic);
        dest.writeString(equipmentInOrderNo);
        dest.writeInt(isReportTransportation);
        dest.writeInt(isBuyInsurance);
        dest.writeString(insuranceFee);
        dest.writeString(cargovalue);
        // writeValue records a type tag before the Integer, or a null marker, which is what
        // readValue needs to rebuild a boxed value.
        dest.writeValue(insuranceType);
        dest.writeString(insuranceUrl);
        dest.writeString(insuranceId);
        dest.writeInt(isallowpicture);
        dest.writeInt(isAddTallyingPhoto);
        dest.writeString(customerEvalId);
        dest.writeInt(customerTotalEval);
        dest.writeInt(driverTotalEval);
        dest.writeString(driverEvalId);
        // The boolean is stored as one byte because the reads use readByte. 1 stands for true and
        // 0 for false.
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(enterpriseid);
        // Passes the same flags down to the nested job. A null relatedJobInfo is written as a null
        // marker, which readParcelable turns back into null.
        dest.writeParcelable(relatedJobInfo, flags);
    }

    /**
     * The framework looks up this static field by name to rebuild JobListBean instances, including
     * the nested relatedJobInfo.
     */
    public static final Creator<JobListBean> CREATOR = new Creator<JobListBean>() {
        @Override
        public JobListBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so a rebuilt job always follows the
            // constructor's read sequence.
            return new JobListBean(in);
        }

        @Override
        public JobListBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills the
            // slots later.
            return new JobListBean[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field, with string fields in single quotes, so a null string prints as
        // 'null'. A non-null relatedJobInfo is expanded through its own toString, so the output
        // nests once per linked job.
        return "JobListBean{" +
                "billno='" + billno + '\'' +
                ", carriage=" + carriage +
                ", contCount=" + contCount +
                ", contSize=" + contSize +
                ", loadingAndUnloadingFence=" + loadingAndUnloadingFence +
                ", isDiscountRefueling=" + isDiscountRefueling +
                ", discountRefuelingWay=" + discountRefuelingWay +
                ", discountRefuelingValue=" + discountRefuelingValue +
                ", contType='" + contType + '\'' +
                ", contactman='" + contactman + '\'' +
                ", contactphone='" + contactphone + '\'' +
                ", despatchName='" + despatchName + '\'' +
                ", despatchMobile='" + despatchMobile + '\'' +
                ", deliverName='" + deliverName + '\'' +
                ", deliverMobile='" + deliverMobile + '\'' +
                ", containerlatitude=" + containerlatitude +
                ", containerlongitude=" + containerlongitude +
                ", containerno='" + containerno + '\'' +
                ", containerplace='" + containerplace + '\'' +
                ", containertime=" + containertime +
                ", containertimetype=" + containertimetype +
                ", deleteflag=" + deleteflag +
                ", deliverylatitude=" + deliverylatitude +
                ", deliverylongitude=" + deliverylongitude +
                ", deliveryplace='" + deliveryplace + '\'' +
                ", deliverytime=" + deliverytime +
                ", deliverytimetype=" + deliverytimetype +
                ", destinationlatitude=" + destinationlatitude +
                ", destinationlongitude=" + destinationlongitude +
                ", destinationplace='" + destinationplace + '\'' +
                ", destinationtime=" + destinationtime +
                ", destinationtimetype=" + destinationtimetype +
                ", dispatchtime=" + dispatchtime +
                ", driverid='" + driverid + '\'' +
                ", endcitycode='" + endcitycode + '\'' +
                ", finishdate=" + finishdate +
                ", createdate=" + createdate +
                ", goodscount=" + goodscount +
                ", goodsname='" + goodsname + '\'' +
                ", goodstype='" + goodstype + '\'' +
                ", goodsunit='" + goodsunit + '\'' +
                ", goodsweight=" + goodsweight +
                ", isReportCont=" + isReportCont +
                ", isReportTallying=" + isReportTallying +
                ", isReportContainer=" + isReportContainer +
                ", isReportSign=" + isReportSign +
                ", isallprocess=" + isallprocess +
                ", isautoreceive=" + isautoreceive +
                ", isdouble=" + isdouble +
                ", issignmust=" + issignmust +
                ", istallying=" + istallying +
                ", jobSequence=" + jobSequence +
                ", jobcode='" + jobcode + '\'' +
                ", signLoadNo='" + signLoadNo + '\'' +
                ", jobid='" + jobid + '\'' +
                ", jobtype=" + jobtype +
                ", settleAccording=" + settleAccording +
                ", mainjobid='" + mainjobid + '\'' +
                ", memo='" + memo + '\'' +
                ", packagetype='" + packagetype + '\'' +
                ", platenum='" + platenum + '\'' +
                ", relationJobid=" + relationJobid +
                ", reportContTime=" + reportContTime +
                ", reportSignTime=" + reportSignTime +
                ", returnreason='" + returnreason + '\'' +
                ", sealno='" + sealno + '\'' +
                ", startcitycode='" + startcitycode + '\'' +
                ", startRegionCode='" + startRegionCode + '\'' +
                ", endRegionCode='" + endRegionCode + '\'' +
                ", operationType=" + operationType +
                ", status=" + status +
                ", trailerallowed=" + trailerallowed +
                ", trailerid='" + trailerid + '\'' +
                ", trailernumber='" + trailernumber + '\'' +
                ", truckid='" + truckid + '\'' +
                ", containerPic='" + containerPic + '\'' +
                ", equipmentInOrderNo='" + equipmentInOrderNo + '\'' +
                ", isReportTransportation=" + isReportTransportation +
                ", isBuyInsurance=" + isBuyInsurance +
                ", insuranceFee='" + insuranceFee + '\'' +
                ", cargovalue='" + cargovalue + '\'' +
                ", insuranceType=" + insuranceType +
                ", insuranceUrl='" + insuranceUrl + '\'' +
                ", insuranceId='" + insuranceId + '\'' +
                ", isallowpicture=" + isallowpicture +
                ", isAddTallyingPhoto=" + isAddTallyingPhoto +
                ", customerEvalId='" + customerEvalId + '\'' +
                ", customerTotalEval=" + customerTotalEval +
                ", driverTotalEval=" + driverTotalEval +
                ", driverEvalId='" + driverEvalId + '\'' +
                ", isCheck=" + isCheck +
                ", enterpriseid='" + enterpriseid + '\'' +
                ", relatedJobInfo=" + relatedJobInfo +
                '}';
    }
}
