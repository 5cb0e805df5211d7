/*
 * Renders BacklogListBean to-do records as rows in a paged list. Implementing LoadMoreModule and
 * returning a BaseLoadMoreModule gives the list its load-more support. For each row, convert hides
 * both action buttons and the handling description, reveals them according to the record's type
 * and jobStatus, and then fills the shared fields: number, time, job name, description and type
 * label.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.common.MapUtils;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.BacklogListBean;

import org.jetbrains.annotations.NotNull;

public class BacklogAdapter extends BaseQuickAdapter<BacklogListBean,BaseViewHolder> implements LoadMoreModule {

    public BacklogAdapter() {
        super(R.layout.backlog_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, BacklogListBean backlog) {
        // Every bind starts with all optional views hidden, so a recycled row never keeps buttons
        // left over from a record in another status.
        holder.setGone(R.id.btn_one, true).setGone(R.id.btn_two, true).setGone(R.id.tv_handle_describe, true);
        // Type 1 rows show the handler. At status 2 they get only a withdraw button, and at status
        // 4 they show the handling description. All other types show the applicant and, at status
        // 2, both an approve and a reject button.
        if (backlog.type==1) {
            holder.setText(R.id.tv_name, "处理人：" + dev.utils.common.StringUtils.checkValue(backlog.handler));
            if (backlog.jobStatus == 2) {
                holder.setGone(R.id.btn_two, false)
                        .setText(R.id.btn_two, "撤 回");
            } else if (backlog.jobStatus == 4){
                holder.setGone(R.id.tv_handle_describe, false)
                    .setText(R.id.tv_handle_describe, "处理描述：" +dev.utils.common.StringUtils.checkValue(backlog.handleDesc));
            }
        }else {
            holder.setText(R.id.tv_name, "申请人：" + dev.utils.common.StringUtils.checkValue(backlog.startName));
            if (backlog.jobStatus == 2) {
                holder.setGone(R.id.btn_one, false)
                        .setText(R.id.btn_one, "同 意");
                holder.setGone(R.id.btn_two, false)
                        .setText(R.id.btn_two, "驳 回");
            }

            if (backlog.jobStatus == 4){
                holder.setGone(R.id.tv_handle_describe, false)
                        .setText(R.id.tv_handle_describe, "处理描述：" + dev.utils.common.StringUtils.checkValue(backlog.handleDesc));
            }
        }
        holder.setText(R.id.tv_no, "单号：" + dev.utils.common.StringUtils.checkValue(backlog.jobNo))
                .setText(R.id.tv_time, MapUtils.formatDateTime(backlog.createTime))
                .setText(R.id.tv_job_name, "任务名称：" + dev.utils.common.StringUtils.checkValue(backlog.jobName))
                .setText(R.id.tv_describe, "任务描述：" + dev.utils.common.StringUtils.checkValue(backlog.jobDesc))
                .setText(R.id.tv_type, MapUtils.getTextByValue(backlog.jobType, "todoJobType"));
    }

}
