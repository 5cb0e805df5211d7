/*
 * Shows the tracking timeline of one job and lets the user act on each step or declare rework
 * finished. The job arrives as a parcelable argument from newInstance. initView binds the views,
 * and initData reads the job and builds the list, whose child clicks go to ItemClickListener. Each
 * resume reloads the timeline from the server unless returningFromPreview is set, and a finish
 * button appears once any loaded step is marked abnormal. Confirming that button's dialog posts
 * the finish report, broadcasts a refresh event and closes the host activity.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetTrackingInfoListApi;
import com.velbera.truckmarket.http.api.ReportWaybillFinishApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.FlowBean;
import com.velbera.truckmarket.ui.model.FlowDataBean;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.WorkTimeLineAdapter;

import okhttp3.Call;

/**
 * 作业记录
 */
public final class OperatingRecordFragment
            extends TitleBarFragment<AppActivity>
            implements StatusAction  {
    /**
     * Made visible by showFinishIfAbnormal; the shown code sets no other visibility on it.
     */
    private AppCompatButton finishButton;

    private StatusLayout statusLayout;

    /** 列表 */
    private RecyclerView recyclerView;

    /** 适配器 */
    private WorkTimeLineAdapter adapter;

    /**
     * Read from the arguments in initData. Helper classes reach it through getJobBean, and
     * ContainerConfirmListener edits it in place.
     */
    private JobListBean jobBean;

    /** 从图片预览返回时不重新加载 */
    public boolean returningFromPreview = false;

    public OperatingRecordFragment() {
    }

    /**
     * Used by the empty-data status layout, so its retry action reruns the same tracking request.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            loadTrackingInfo();
        }
    };

    /**
     * These static accessors let the listener and callback classes in this package reach private
     * fields and methods of a given fragment.
     */
    public static JobListBean getJobBean(OperatingRecordFragment result) {
        return result.jobBean;
    }

    public static WorkTimeLineAdapter getAdapter(OperatingRecordFragment result) {
        return result.adapter;
    }

    public static void showFinishIfAbnormalStatic(OperatingRecordFragment result) {
        result.showFinishIfAbnormal();
    }

    public static StatusLayout.RetryListener getRetryListener(OperatingRecordFragment result) {
        return result.retryListener;
    }


    @Override
    public int getLayoutId() {
      return com.velbera.truckmarket.R.layout.operating_record_fragment;
    }

    /**
     * Needs recyclerView from initView first. The four child ids registered here are the only
     * views whose taps reach ItemClickListener.
     */
    private void setupRecyclerView() {

        adapter = new WorkTimeLineAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_time_line_submit, com.velbera.truckmarket.R.id.iv_photo1,
                com.velbera.truckmarket.R.id.iv_photo2, com.velbera.truckmarket.R.id.iv_photo3);   // 设置监听事件
        adapter.setOnItemChildClickListener(new ItemClickListener(this));
        recyclerView.setAdapter(adapter);

    }



    /**
     * Stores the job under "intent_data", the key that initData reads back.
     */
    public static OperatingRecordFragment newInstance(JobListBean jobListBean) {

        OperatingRecordFragment fragment = new OperatingRecordFragment();

        Bundle args = new Bundle();
        args.putParcelable("intent_data", jobListBean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initData() {
        jobBean = getParcelable("intent_data");
        // Without a job the host activity closes and the list is never set up; the null check in
        // onResume then also skips loading.
        if (jobBean == null) {
            toast("数据错误，没有运单数据！");
            finish();
            return;
        }
        setupRecyclerView();
    }

    @Override
    public void initView() {
        statusLayout = (StatusLayout)findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);

        finishButton = findViewById(com.velbera.truckmarket.R.id.btn_finish_submit);
        // Routes taps on the finish button to onClick.
        setOnClickListener(finishButton);
    }


    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Fetches the timeline for jobid and shows a loading dialog from the start of the request to
     * its end. A missing or empty list shows the empty-state layout with a retry action; otherwise
     * the adapter's rows are replaced and the finish-button check runs.
     */
    public void loadTrackingInfo() {
        com.hjq.http.EasyHttp.get(this).api(new GetTrackingInfoListApi()
                .setJobid(jobBean.jobid)).request(new com.hjq.http.listener.HttpCallback<HttpData<FlowDataBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onEnd(Call call) {
                OperatingRecordFragment.this.hideDialog();
            }

            @Override
            public void onStart(Call call) {
                OperatingRecordFragment.this.showDialog();
            }
            @Override
            public void onSucceed(HttpData<FlowDataBean> data) {
                // Each level is checked before use, so a null body, null data, a null list or zero
                // rows all end in the empty state.
                if (data == null || data.getData() == null  || data.getData().detailList == null || data.getData().detailList.size() <= 0) {
                    showLayout(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data,
                            getRetryListener(OperatingRecordFragment.this));
                    return;
                }

                hideStatus();
                getAdapter(OperatingRecordFragment.this).setList(data.getData().detailList);

                // 检查是否显示完成按钮
                showFinishIfAbnormalStatic(OperatingRecordFragment.this);
            }
        });
    }

    /**
     * Stops at the first step whose checkStatus is -1; if no step matches, the button keeps its
     * current visibility.
     */
    private void showFinishIfAbnormal() {
        for (FlowBean model : adapter.getData()) {
            if (model.checkStatus != null && model.checkStatus == -1) {
                finishButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Asks for confirmation first; only the confirm action, through ReportFinishCallback,
        // sends the finish report.
        if (v == finishButton) {
            new com.lxj.xpopup.XPopup.Builder(requireActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示","是否已根据打回原因完成全部修改？", new ReportFinishCallback(this)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back from the image preview skips one reload and clears the flag, so the next
        // resume loads again.
        if (returningFromPreview) {
            returningFromPreview = false;
        } else if (jobBean != null) {
            loadTrackingInfo();
        }
    }


    /**
     * Posts jobid and mainjobid. On success it posts 5 on the event_work_refresh_repulse bus
     * channel and closes the host activity.
     */
    public void reportWaybillFinish() {
        com.hjq.http.EasyHttp.post(this).api(new ReportWaybillFinishApi()
                .setJobid(jobBean.jobid).setMainJobId(jobBean.mainjobid))
        .request(new com.hjq.http.listener.HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<Void> voidHttpData) {
                com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_repulse", Integer.class).post((Integer) 5);
                requireActivity().finish();
            }
        });
    }

    /**
     * Does nothing when getAttachActivity returns null.
     */
    private void finish() {
        if (getAttachActivity() != null) {
            getAttachActivity().finish();
        }
    }

    private void hideStatus() {
        showComplete();
    }
}
