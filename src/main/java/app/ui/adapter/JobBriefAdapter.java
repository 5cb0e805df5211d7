/*
 * Builds summary cards for JobListBean jobs. The work type and contract signing way are the same
 * for the whole list, so their labels are looked up once in the constructor and reused for every
 * row. Each bind maps the job's type and status codes to JobType and JobStatus, composes a process
 * and tallying label, chooses the status text and fills the contact, place, bill, container and
 * carriage fields. Cancelled and suspended jobs are greyed out.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.common.MapUtils;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.JobStatus;
import com.velbera.truckmarket.ui.model.JobType;

import org.jetbrains.annotations.NotNull;

public class JobBriefAdapter extends BaseQuickAdapter<JobListBean, BaseViewHolder> {

    /**
     * Both labels are set once in the constructor and shared by every row.
     */
    private String workTypeText = "";
    private String contractSignText = "";

    public JobBriefAdapter(int workType,int contractSignWay) {
        super(R.layout.task_brief_item);
        // The int codes are turned into strings before the lookup; for example, workType 2 is
        // looked up as "2" in the workType table.
        workTypeText = MapUtils.getTextByValue(workType + "", "workType");
        contractSignText = MapUtils.getTextByValue(contractSignWay + "", "contractSignWay");
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, JobListBean jobListBean) {


        JobType jobType = JobType.setValue(jobListBean.jobtype);
        JobStatus jobStatus = JobStatus.setValue(jobListBean.status);
        String processedText = "";
        // An isallprocess of 1 gives the per-point-report label, and 0 picks between two labels by
        // issignmust. Any other value adds nothing. An istallying of 1 or 2 then appends its own
        // part after a slash. If the first part was empty, the result starts with the slash.
        if (jobListBean.isallprocess == 1) {
            processedText = processedText + "逐点上报";
        } else if (jobListBean.isallprocess == 0) {
            if (jobListBean.issignmust == 1) {
                processedText = processedText + "签收有感";
            } else {
                processedText = processedText + "全程无感";
            }
        }
        if (jobListBean.istallying == 1) {
            processedText = processedText + "/随车理货";
        } else if (jobListBean.istallying == 2) {
            processedText = processedText + "/专业理货";
        }

        String statusDescription;
        // Send-goods jobs at the container-number stage get a fixed "container confirmed" text
        // instead of the status's own name.
        if (jobType == JobType.SEND_GOODS && jobStatus == JobStatus.SUBMIT_CONTAINER_NO) {
            statusDescription = "已确认箱号";
        } else {
            statusDescription = jobStatus.getStatusName();
        }
        // A carriage of zero or less shows as pending; otherwise it is formatted by MapUtils and
        // followed by the yuan unit. Sequence numbers below 10 get a leading zero, so 7 becomes
        // "07" and 12 stays "12". The double-task icon shows only when isdouble is non-zero.
        baseViewHolder.setText(R.id.tv_contact_man, dev.utils.common.StringUtils.getString(jobListBean.contactman, ""))
                .setText(R.id.tv_contact_phone, dev.utils.common.StringUtils.getString(jobListBean.contactphone, ""))
                .setText(R.id.tv_delivery_place, dev.utils.common.StringUtils.getString(jobListBean.deliveryplace, ""))
                .setText(R.id.tv_bill_no, dev.utils.common.StringUtils.getString(jobListBean.billno, ""))
                .setText(R.id.tv_container_no, dev.utils.common.StringUtils.getString(jobListBean.containerno, ""))
                .setText(R.id.tv_carriage, jobListBean.carriage > 0 ? MapUtils.formatDouble(jobListBean.carriage) + "元" : "待定")
                .setText(R.id.tv_job_type, dev.utils.common.StringUtils.getString(jobType.name, ""))
                .setBackgroundColor(R.id.jobTypeRL, getContext().getResources().getColor(jobType.bgColor))
                .setText(R.id.tv_status_description, statusDescription)
                .setText(R.id.tv_job_number, (jobListBean.jobSequence < 10 ? "0" : "") + dev.utils.common.StringUtils.getString(jobListBean.jobSequence))
                .setText(R.id.tv_is_tallying, processedText)
                .setText(R.id.tv_work_type, workTypeText)
                .setText(R.id.tv_work_contract, contractSignText)
                .setGone(R.id.iv_double_task, jobListBean.isdouble == 0);

        // Both branches set a background because rows are recycled, so a normal row gets the
        // light-blue drawable back after having shown a greyed job.
        if (jobStatus == JobStatus.CANCEL || jobStatus == JobStatus.SUSPENDED) {
            baseViewHolder.setBackgroundColor(R.id.ll_my_job, getContext().getResources().getColor(dev.utils.R.color.gray_cc));
        } else {
            baseViewHolder.setBackgroundResource(R.id.ll_my_job, R.drawable.sel_p_lightblue);
        }
    }
}
