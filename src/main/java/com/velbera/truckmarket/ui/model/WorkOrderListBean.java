/*
 * Holds one work order as listed to the user, together with its list of task beans, and flattens
 * the whole tree into an Android Parcel. The order covers assignment, source, urgency, evaluation,
 * read and return-visit state, ownership, timestamps and description. Scalar fields are written
 * first in one fixed order, and the task list is written last as a typed list, so the nested beans
 * are parceled through their own writeToParcel and WorkOrderTaskBean.CREATOR. The Parcel
 * constructor and readFromParcel read the same sequence back.
 */
package com.velbera.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 工单列表数据
 */
public class WorkOrderListBean implements Parcelable{

    //分配状态
    public Integer assignStatus;
    //分配建议
    public String assignSuggest;
    //业务类型
    public String businessType;
    //渠道来源
    public String channelSource;
    //创建者
    public String createBy;
    //创建时间
    public Long createTime;
    //紧急程度
    public String emergencyDegree;
    //企业id
    public String enterpriseid;
    //评价说明
    public String evaluationExplain;
    //评价时间
    public Long evaluationTime;
    //主键
    public String id;
    //是否评价
    public Integer isEvaluation;
    //是否已读
    public int isRead;
    //是否回访
    public int isReturnVisit;
    //问题类型
    public String problemTypes;
    //关联Id
    public String relevanceId;
    //来源
    public String source;
    //来源编号
    public String sourceNo;
    //评价星级
    public Integer starLevel;
    //工单状态
    public String status;
    //更新者
    public String updateBy;
    //更新时间
    public Long updateTime;
    //用户id
    public String userId;
    //用户登录账号
    public String userLoginAccount;
    //用户姓名
    public String userName;
    //有效时间
    public Long validTime;
    //工单描述
    public String workDescribe;
    //工单编号
    public String workNo;
    //工单标题
    public String workTitle;
    //工单类型
    public String workType;
    //工单任务列表
    public List<WorkOrderTaskBean> workTaskList;

    /**
     * Leaves every field at its default, including a null workTaskList, for callers that fill the
     * public fields directly.
     */
    public WorkOrderListBean() {
    }

    /**
     * Consumes the Parcel in exactly the order writeToParcel produced it. The nested task list
     * comes last, so any scalar read out of step would also make the list read start at the wrong
     * position.
     */
    public WorkOrderListBean(Parcel in) {
        // Nullable numbers (assignStatus, createTime, evaluationTime, isEvaluation, starLevel,
        // updateTime and validTime) go through readValue and keep null. For example, a null
        // starLevel stays null, not 0.
        assignStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        assignSuggest = in.readString();
        businessType = in.readString();
        channelSource = in.readString();
        createBy = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        emergencyDegree = in.readString();
        enterpriseid = in.readString();
        evaluationExplain = in.readString();
        evaluationTime = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        isEvaluation = (Integer) in.readValue(Integer.class.getClassLoader());
        // isRead and isReturnVisit are primitive ints, so they always arrive as a number and are 0
        // when never set.
        isRead = in.readInt();
        isReturnVisit = in.readInt();
        problemTypes = in.readString();
        relevanceId = in.readString();
        source = in.readString();
        sourceNo = in.readString();
        starLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();
        updateBy = in.readString();
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readString();
        userLoginAccount = in.readString();
        userName = in.readString();
        validTime = (Long) in.readValue(Long.class.getClassLoader());
        workDescribe = in.readString();
        workNo = in.readString();
        workTitle = in.readString();
        workType = in.readString();
        // createTypedArrayList reads the element count and then builds each element with
        // WorkOrderTaskBean.CREATOR. It returns null if writeTypedList was given null and an empty
        // ArrayList for an empty list, so callers must still check for null.
        workTaskList = in.createTypedArrayList(WorkOrderTaskBean.CREATOR);
    }

    /**
     * Same sequence as the Parcel constructor, applied to an existing instance. It replaces
     * workTaskList with a newly built list rather than adding to the old one.
     */
    public void readFromParcel(Parcel in) {
        assignStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        assignSuggest = in.readString();
        businessType = in.readString();
        channelSource = in.readString();
        createBy = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        emergencyDegree = in.readString();
        enterpriseid = in.readString();
        evaluationExplain = in.readString();
        evaluationTime = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        isEvaluation = (Integer) in.readValue(Integer.class.getClassLoader());
        isRead = in.readInt();
        isReturnVisit = in.readInt();
        problemTypes = in.readString();
        relevanceId = in.readString();
        source = in.readString();
        sourceNo = in.readString();
        starLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();
        updateBy = in.readString();
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readString();
        userLoginAccount = in.readString();
        userName = in.readString();
        validTime = (Long) in.readValue(Long.class.getClassLoader());
        workDescribe = in.readString();
        workNo = in.readString();
        workTitle = in.readString();
        workType = in.readString();
        workTaskList = in.createTypedArrayList(WorkOrderTaskBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0, so no file-descriptor flag is reported for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Scalars are written in the order the reads expect; boxed numbers use writeValue so that
        // null is preserved.
        dest.writeValue(assignStatus);
        dest.writeString(assignSuggest);
        dest.writeString(businessType);
        dest.writeString(channelSource);
        dest.writeString(createBy);
        dest.writeValue(createTime);
        dest.writeString(emergencyDegree);
        dest.writeString(enterpriseid);
        dest.writeString(evaluationExplain);
        dest.writeValue(evaluationTime);
        dest.writeString(id);
        dest.writeValue(isEvaluation);
        dest.writeInt(isRead);
        dest.writeInt(isReturnVisit);
        dest.writeString(problemTypes);
        dest.writeString(relevanceId);
        dest.writeString(source);
        dest.writeString(sourceNo);
        dest.writeValue(starLevel);
        dest.writeString(status);
        dest.writeString(updateBy);
        dest.writeValue(updateTime);
        dest.writeString(userId);
        dest.writeString(userLoginAccount);
        dest.writeString(userName);
        dest.writeValue(validTime);
        dest.writeString(workDescribe);
        dest.writeString(workNo);
        dest.writeString(workTitle);
        dest.writeString(workType);
        // writeTypedList writes the list size (or -1 for a null list), then each task through its
        // writeToParcel. It must stay the final write to line up with createTypedArrayList at the
        // end of the reads.
        dest.writeTypedList(workTaskList);
    }

    /**
     * Static CREATOR that Android looks up by name. createFromParcel delegates to the Parcel
     * constructor, which in turn unparcels the nested tasks.
     */
    public static final Creator<WorkOrderListBean> CREATOR = new Creator<WorkOrderListBean>() {
        @Override
        public WorkOrderListBean createFromParcel(Parcel in) {
            return new WorkOrderListBean(in);
        }

        @Override
        public WorkOrderListBean[] newArray(int size) {
            return new WorkOrderListBean[size];
        }
    };
}
