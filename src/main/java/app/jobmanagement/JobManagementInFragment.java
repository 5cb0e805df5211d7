/*
 * Shows a paged, pull-to-refresh list of jobs requested with status 1, ten per page, and lets the
 * user open a job or phone its contact. Pull-to-refresh, the status view's retry button and a bus
 * event with value 1 all lead to onRefresh, which sets pageIndex back to 1 and calls loadJobs.
 * Scrolling to the end calls loadJobs with the current pageIndex instead. Every request shares
 * pageIndex and requestGeneration: a success with rows moves to the next page, and each new
 * request raises the generation so callbacks from older requests return early. Tapping a row's
 * txt_diaodu view asks for confirmation and then calls the row's contact number.
 */
package app.jobmanagement;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.WorkJobDetailsActivity;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.WorkJobAdapter;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import okhttp3.Call;

/**
 * [进行中]类
 */
public final class JobManagementInFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private WorkJobAdapter adapter;
    /**
     * Number of the next page to request, starting at 1. It only moves forward after a successful
     * page that has rows, so a failed page is asked for again with the same number.
     */
    private int pageIndex = 1;
    /**
     * Increases with every request so that responses to superseded requests are ignored.
     */
    private int requestGeneration;

    /**
     * Retry for the empty view: onRefresh resets pageIndex, so a retry always starts again from
     * page 1.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
            // autoRefresh 会触发 onRefresh
        }
    };

    private void setupViews() {
        adapter = new WorkJobAdapter();
        recyclerView.setLayoutAnimation(
                AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // A row tap opens the details screen for that row's jobid.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull @NotNull BaseQuickAdapter<?, ?> baseQuickAdapter,
                    @NonNull @NotNull View view,
                    int position) {
                WorkJobBean jobBean = (WorkJobBean) baseQuickAdapter.getItem(position);
                WorkJobDetailsActivity.start(getAttachActivity(), jobBean.jobid);
            }
        });
        // Registers txt_diaodu as a child-click view, so taps on it reach JobItemClickListener
        // instead of only the row's click listener.
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.txt_diaodu);
        adapter.setOnItemChildClickListener(new JobManagementInFragment.JobItemClickListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        setupLoadMore();
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshJobs();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, a first page too short to fill the screen does not start a load-more by
        // itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Unlike reload, this keeps pageIndex as it is, so each load-more asks for the page after the
     * last one loaded.
     */
    private void refreshJobs() {
        loadJobs();
    }

    public static JobManagementInFragment newInstance() {
        return new JobManagementInFragment();
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initData() {
        // The observer is bound to the host activity's lifecycle, not the fragment's. Any value
        // other than 1, or null, is ignored.
        LiveEventBus.get("job_management_list_refresh", Integer.class).observe(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer refresh) {
                if (refresh != null && refresh == 1) {
                    Timber.d("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + refresh + "===执行中列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        });
        // First load of page 1 when the fragment's data is set up.
        refreshLayout.autoRefresh();
        // autoRefresh 会触发 onRefresh
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(com.velbera.truckmarket.R.id.rv_list);

        // setupViews uses all three views, so they must be looked up before it runs.
        setupViews();
    }

    private void loadJobs() {
        // Each request captures its own number. For example, a load-more gets generation 3, and
        // then a pull-to-refresh starts generation 4. When the reply for 3 arrives, 3 != 4, so it
        // changes nothing, not even the refresh indicator, which generation 4's onEnd will close.
        final int generation = ++requestGeneration;
        EasyHttp.post(this)
                .api(new GetJobManagementListApi()
                        .setPageNum(pageIndex)
                        .setStatus(1)
                        .setPageSize(10)
                        .setPlatenum(null))
                .request(new HttpCallback<HttpDataRows<WorkJobBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (generation != requestGeneration) {
                            return;
                        }
                        // pageIndex is unchanged here, so the next load-more asks for the same
                        // page again.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // That is, only when page 1 fails: on a later page the error view would
                        // cover the rows already loaded.
                        if (pageIndex == 1) {
                            showError(new StatusLayout.RetryListener() {
                                @Override
                                public void onRetry(StatusLayout layout) {
                                    refreshLayout.autoRefresh();
                                    // autoRefresh 会触发 onRefresh
                                }
                            });
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpDataRows<WorkJobBean> result) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // With a total of 0, the empty view is shown and the list is left as it
                        // was. pageIndex does not advance.
                        if (result.getData().getTotal() == 0) {
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            // Page 1 replaces all rows, so a refresh drops the old list. Later
                            // pages are appended.
                            if (pageIndex == 1) {
                                adapter.setList(result.getData().getList());
                            } else {
                                adapter.addData(result.getData().getList());
                            }
                            // Ten is the page size asked for, so a shorter page means no more
                            // pages. For example, page 1 returns 10 rows, so more can load and
                            // pageIndex becomes 2. Page 2 returns 4 rows, so they are appended,
                            // loading ends, and pageIndex becomes 3.
                            if (result.getData().getList().size() < 10) {
                                //加载完成, 并且不会再回调回来了。 这两个方法分别对应 Complete， End
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                //this time load successful
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }

                            pageIndex++;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // Runs after success or failure, but only for the latest request. It
                        // closes the pull-to-refresh indicator and turns load-more back on.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * Public entry that restarts from page 1. Any request still in flight is superseded through
     * requestGeneration.
     */
    public void reload() {
        pageIndex = 1;
        loadJobs();
    }

    /**
     * {@link StatusAction}
     */

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    public JobManagementInFragment() {
    }

    /**
     * 联系电话确认弹窗
     */
    private class CallPhoneConfirmListener implements OnConfirmListener {
        /**
         * The row that was tapped, captured when the dialog is built, so the number dialled is
         * that row's contact.
         */
        private final WorkJobBean jobBean;

        public CallPhoneConfirmListener(WorkJobBean jobBean) {
            this.jobBean = jobBean;
        }

        @Override
        public void onConfirm() {
            try {
                // ACTION_CALL places the call directly instead of opening the dialer. Without
                // CALL_PHONE granted, startActivity throws SecurityException, which is caught
                // below along with the case where no app handles the intent.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + jobBean.contactphone);
                intent.setData(data);
                startActivity(intent);
            } catch (SecurityException | ActivityNotFoundException es) {
                es.printStackTrace();
                toast("未找到拨号应用！");
            }
        }
    }

    /**
     * item子view点击事件
     */
    private class JobItemClickListener implements OnItemChildClickListener {
        /**
         * Used to reach the fragment's activity and toast from inside the listener.
         */
        public final JobManagementInFragment fragment;

        public JobItemClickListener(JobManagementInFragment fragment) {
            this.fragment = fragment;
        }

        @SingleClick
        @Permissions(Manifest.permission.CALL_PHONE)
        @Override
        public void onItemChildClick(
                @NonNull @NotNull BaseQuickAdapter<?, ?> adapter,
                @NonNull @NotNull View view,
                int position) {
            // The row is looked up by its adapter position before checking which child view was
            // tapped.
            WorkJobBean item = (WorkJobBean) adapter.getItem(position);
            if (view.getId() == com.velbera.truckmarket.R.id.txt_diaodu) {
                // When the contact number is empty, a toast is shown instead of the dialog, so no
                // call is attempted.
                if (dev.utils.common.StringUtils.isNotEmpty(item.contactphone)) {
                    // Because the dialog is destroyed when dismissed, each tap builds a new one
                    // for that row.
                    new XPopup.Builder(JobManagementInFragment.JobItemClickListener.this.fragment.requireActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否拨打电话联系客户？", new JobManagementInFragment.CallPhoneConfirmListener(item))
                            .show();
                } else {
                    JobManagementInFragment.JobItemClickListener.this.fragment.toast("暂无客户联系方式！");
                }
            }
        }
    }

}
