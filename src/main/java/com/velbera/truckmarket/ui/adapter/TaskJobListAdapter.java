/*
 * Renders job list rows from task_brief_item, turning each job's numeric codes into display text.
 * The work type and contract signing names are looked up once in the constructor and shared by
 * every row. convert maps jobtype and status through JobType and JobStatus, builds a sign and
 * tallying label, and picks a background by status.
 */
package com.velbera.truckmarket.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.JobStatus;
import com.velbera.truckmarket.ui.model.JobType;

import dev.utils.common.StringUtils;

public class TaskJobListAdapter extends BaseQuickAdapter<JobListBean, BaseViewHolder> {

  /**
   * Both names are resolved once per adapter, so showing a different work type or signing way
   * needs a new adapter.
   */
  private String workTypeName, workContractTypeName;

  public TaskJobListAdapter(int workType, int contractSignWay) {
    super(R.layout.task_brief_item);
    workTypeName = MyUtils.getTypeName(workType + "", "workType");
    workContractTypeName =
        MyUtils.getTypeName(contractSignWay + "", "contractSignWay");
  }

  @Override protected void convert(BaseViewHolder helper, JobListBean item) {
    JobType jobType = JobType.setValue(item.jobtype);
    JobStatus jobStatus = JobStatus.setValue(item.status);

    String signInfo = "";
    // An isallprocess of 1 gives the per-point label, 0 lets issignmust choose between two labels,
    // and any other value leaves signInfo empty.
    if (item.isallprocess == 1) {
      signInfo += "逐点上报";
    } else if (item.isallprocess == 0) {
      signInfo += (item.issignmust == 1 ? "签收有感" : "全程无感");
    }

    String tallyingInfo = "";
    // The tallying suffix starts with a slash so that it reads as a second part after signInfo;
    // values other than 1 and 2 add nothing, so isallprocess 1 with istallying 2 shows 逐点上报/专业理货.
    if (item.istallying == 1) {
      tallyingInfo += "/随车理货";
    } else if (item.istallying == 2) {
      tallyingInfo += "/专业理货";
    }

    String jobStatusNames = jobStatus.getStatusName();
    //已确认集装箱号
    if (jobType == JobType.SEND_GOODS && jobStatus == JobStatus.SUBMIT_CONTAINER_NO) {
      jobStatusNames = "已确认箱号";
    }

    // A carriage of zero or less shows 待定, and job sequences below 10 get one leading zero, so 7
    // shows as 07 while 12 stays 12.
    helper.setText(R.id.tv_contact_man, StringUtils.getString(item.contactman, ""))
        .setText(R.id.tv_contact_phone, StringUtils.getString(item.contactphone, ""))
        .setText(R.id.tv_delivery_place, StringUtils.getString(item.deliveryplace, ""))
        .setText(R.id.tv_bill_no, StringUtils.getString(item.billno, ""))
        .setText(R.id.tv_container_no, StringUtils.getString(item.containerno, ""))
        .setText(R.id.tv_carriage, item.carriage > 0 ? MyUtils.doubleTrans(item.carriage) + "元" : "待定")
        .setText(R.id.tv_job_type, StringUtils.getString(jobType.name, ""))
        .setBackgroundColor(R.id.jobTypeRL, getContext().getResources().getColor(jobType.bgColor))
        .setText(R.id.tv_status_description, jobStatusNames)
        .setText(R.id.tv_job_number,
            (item.jobSequence < 10 ? "0" : "") + StringUtils.getString(item.jobSequence))
        .setText(R.id.tv_is_tallying, signInfo + tallyingInfo)
        .setText(R.id.tv_work_type, workTypeName)
        .setText(R.id.tv_work_contract, workContractTypeName)
        .setGone(R.id.iv_double_task, item.isdouble == 0);

    //结单作业和取消作业背景
    if (jobStatus == JobStatus.CANCEL || jobStatus == JobStatus.SUSPENDED) {
      // Both branches set a background because recycled holders keep the previous row's look;
      // cancelled and suspended jobs get flat grey and all others the selector drawable.
      helper.setBackgroundColor(R.id.ll_my_job,
          getContext().getResources().getColor(R.color.gray_cc));
    } else {
      helper.setBackgroundResource(R.id.ll_my_job, R.drawable.sel_p_lightblue);
    }
  }
}
