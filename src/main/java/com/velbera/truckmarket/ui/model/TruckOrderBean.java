/*
 * Holds one order pushed to a truck and passes it through an Android Parcel. The order carries
 * assignment, driver, enterprise, status, contract and photo-rule fields, plus its list of jobs.
 * writeToParcel and both readers handle all twenty-four fields in declaration order. Boxed Integer
 * and Long fields go through writeValue/readValue so they keep null, and primitive ints go through
 * writeInt/readInt. jobList is nested through JobListBean's CREATOR, so that type's parcel layout
 * is part of this one, and curPosition is parceled along with the order data.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description: 查询货车推送的订单(订单列表)
 */
public class TruckOrderBean implements Parcelable {

    public String assigndriverid;//司机已接单后,司机id,用于展示司机自己的任务列表使用
    public String assigndrivername;
    /**
     * The times are boxed Longs, so an order not yet assigned or finished can carry null here and
     * keep it through the parcel.
     */
    public Long assigntime;
    public String enterpriseid;
    public String enterprisename; //企业名称
    public Long finishtime; //任务完成时间
    public String id;//业务的main_job_code
    /**
     * -1: 失效: 不存在任务
     */
    public Integer isAddFence;
    /**
     * 货车任务生成的唯一表ID
     */
    public String mainjobcode;
    /**
     * 订单手机号
     */
    public String mobile;
    public Long modifydate;
    public String platenum;
    public String returnreason;
    /**
     * 订单状态 -1是拒绝 0新建待处理 1已指派 2已接单（司机接单,司机开始任务） 3负责人审核（两种状态,废弃3） 4已完成（负责人审核通过后已完成，如果审核不通过就退回2 司机还需要回去 重新完成任务） 5负责人完成（负责人取消任务或者不用司机跟 单（司机的时候已经完成了）） 6负责人驳回（负责人对司机的完成驳回）
     */
    public Integer status;
    public String truckid;
    /**
     * worktype is a boxed Integer and may be null; it is parceled with writeValue like status.
     */
    public Integer worktype;

    //合同签署方式0 不需要1 需要合同 默认0 如果1司机必须在合同签署成功前提下才能开始下一步操作
    public Integer contractSignWay;
    public Integer contractStatus;//合同签署状态，0是否1签署中 2签署完成 3签署失败 默认0 审核通过后合同为0
    public String contractId;
    
    /**
     * As a primitive int it defaults to 0, which the comment lists as manual pickup.
     */
    public int isautoreceive; //是否自动接取 0手动接取1自动接取

    /**
     * 是否允许上传照片，0是1否
     */
    public int isallowpicture = 1;
    /**
     * 是否需要上传理货照片，0是1否
     */
    public int isAddTallyingPhoto;

    /**
     * No list is created at declaration, so a new TruckOrderBean() has a null jobList until
     * something assigns one.
     */
    public List<JobListBean> jobList;

    /**
     * A primitive int that defaults to 0 and travels with writeInt/readInt at the very end of the
     * parcel.
     */
    public int curPosition;

    public TruckOrderBean() {
    }

    /**
     * The reads follow writeToParcel one for one; the boxed fields use readValue with the matching
     * class loader, and the primitive ints use readInt.
     */
    public TruckOrderBean(Parcel in) {
        assigndriverid = in.readString();
        assigndrivername = in.readString();
        assigntime = (Long) in.readValue(Long.class.getClassLoader());
        enterpriseid = in.readString();
        enterprisename = in.readString();
        finishtime = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        isAddFence = (Integer) in.readValue(Integer.class.getClassLoader());
        mainjobcode = in.readString();
        mobile = in.readString();
        modifydate = (Long) in.readValue(Long.class.getClassLoader());
        platenum = in.readString();
        returnreason = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        truckid = in.readString();
        worktype = (Integer) in.readValue(Integer.class.getClassLoader());

        contractSignWay = (Integer) in.readValue(Integer.class.getClassLoader());
        contractStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        contractId = in.readString();

        isautoreceive = in.readInt();
        // The declared default of 1 ("no" by its comment) applies only to new objects; here the
        // written value wins, so a 0 comes back as 0.
        isallowpicture = in.readInt();
        isAddTallyingPhoto = in.readInt();

        // Rebuilds each nested job with JobListBean.CREATOR; the reads there must match
        // JobListBean's own writeToParcel, or every field after the list misaligns.
        jobList = in.createTypedArrayList(JobListBean.CREATOR);

        curPosition = in.readInt();
    }

    /**
     * Same reads in the same order as the Parcel constructor, for refilling an existing instance.
     */
    public void readFromParcel(Parcel in) {
        assigndriverid = in.readString();
        assigndrivername = in.readString();
        assigntime = (Long) in.readValue(Long.class.getClassLoader());
        enterpriseid = in.readString();
        enterprisename = in.readString();
        finishtime = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        isAddFence = (Integer) in.readValue(Integer.class.getClassLoader());
        mainjobcode = in.readString();
        mobile = in.readString();
        modifydate = (Long) in.readValue(Long.class.getClassLoader());
        platenum = in.readString();
        returnreason = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        truckid = in.readString();
        worktype = (Integer) in.readValue(Integer.class.getClassLoader());

        contractSignWay = (Integer) in.readValue(Integer.class.getClassLoader());
        contractStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        contractId = in.readString();

        isautoreceive = in.readInt();
        isallowpicture = in.readInt();
        isAddTallyingPhoto = in.readInt();

        jobList = in.createTypedArrayList(JobListBean.CREATOR);

        curPosition = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings print in single quotes and numbers without them. The jobList text comes from the
     * list's own toString over each JobListBean, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "TruckOrderBean{" +
                "assigndriverid='" + assigndriverid + '\'' +
                ", assigndrivername='" + assigndrivername + '\'' +
                ", assigntime=" + assigntime +
                ", enterpriseid='" + enterpriseid + '\'' +
                ", enterprisename='" + enterprisename + '\'' +
                ", finishtime=" + finishtime +
                ", id='" + id + '\'' +
                ", isAddFence=" + isAddFence +
                ", mainjobcode='" + mainjobcode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", modifydate=" + modifydate +
                ", platenum='" + platenum + '\'' +
                ", returnreason='" + returnreason + '\'' +
                ", status=" + status +
                ", truckid='" + truckid + '\'' +
                ", worktype=" + worktype +
                ", contractSignWay=" + contractSignWay +
                ", contractStatus=" + contractStatus +
                ", contractId='" + contractId + '\'' +
                ", isautoreceive=" + isautoreceive +
                ", isallowpicture=" + isallowpicture +
                ", isAddTallyingPhoto=" + isAddTallyingPhoto +
                ", jobList=" + jobList +
                ", curPosition=" + curPosition +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assigndriverid);
        dest.writeString(assigndrivername);
        dest.writeValue(assigntime);
        dest.writeString(enterpriseid);
        dest.writeString(enterprisename);
        dest.writeValue(finishtime);
        dest.writeString(id);
        dest.writeValue(isAddFence);
        dest.writeString(mainjobcode);
        dest.writeString(mobile);
        dest.writeValue(modifydate);
        dest.writeString(platenum);
        dest.writeString(returnreason);
        dest.writeValue(status);
        dest.writeString(truckid);
        dest.writeValue(worktype);

        dest.writeValue(contractSignWay);
        dest.writeValue(contractStatus);
        dest.writeString(contractId);

        dest.writeInt(isautoreceive);
        dest.writeInt(isallowpicture);
        dest.writeInt(isAddTallyingPhoto);

        // writeTypedList writes each JobListBean with its own writeToParcel, in list order.
        dest.writeTypedList(jobList);

        dest.writeInt(curPosition);
    }

    /**
     * Parcel rebuilds orders through the Parcel constructor; newArray returns an array of the
     * given size with every slot null.
     */
    public static final Parcelable.Creator<TruckOrderBean> CREATOR = new Parcelable.Creator<TruckOrderBean>() {
        @Override
        public TruckOrderBean createFromParcel(Parcel in) {
            return new TruckOrderBean(in);
        }

        @Override
        public TruckOrderBean[] newArray(int size) {
            return new TruckOrderBean[size];
        }
    };
}
