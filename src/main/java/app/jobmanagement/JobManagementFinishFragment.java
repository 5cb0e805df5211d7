/*
 * Shows a paged, pull-to-refresh list of jobs with status 2, fetching ten rows per request and
 * appending later pages as the user scrolls. Pull-to-refresh, both retry views and a sticky bus
 * event all go through autoRefresh, which fires onRefresh and so loadFirstPage. Load-more calls
 * requestJobList with the current pageNo. pageNo only advances after a current, non-empty reply,
 * and requestSerial lets a newer request discard an older reply. initView must run before
 * initData, because the bus observer and the first refresh use the refresh layout.
 */
package app.jobmanagement;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.WorkJobDetailsActivity;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.WorkJobAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 已完成作业列表
 */
public final class JobManagementFinishFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {


    public static JobManagementFinishFragment newInstance() {
        return new JobManagementFinishFragment();
    }

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    /**
     * Page the next request asks for; loadFirstPage resets it to 1, and each applied non-empty
     * reply adds one, e.g. 1 becomes 2 after the first ten rows arrive.
     */
    private int pageNo = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Created in initRecyclerView; the HTTP callbacks and both click listeners use it, so initView
     * has to run first.
     */
    private WorkJobAdapter jobAdapter;

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);

        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);

        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        initRecyclerView();
    }

    @Override
    public void initData() {
        // The sticky observer replays the last posted value, so a 2 posted before this fragment
        // existed still triggers a refresh; the activity is the lifecycle owner, so the observer
        // lives as long as the activity.
        com.jeremyliao.liveeventbus.LiveEventBus
                .get("job_management_list_refresh", Integer.class)
                .observeSticky(requireActivity(), new androidx.lifecycle.Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer != null && integer == 2) {
                            timber.log.Timber.d("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + integer + "===已完成列表收到EventBus通知刷新");
                            refreshLayout.autoRefresh();
                        }
                    }
                });
        // First load: autoRefresh shows the refresh header and fires onRefresh, which requests
        // page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    /**
     * Retry for the empty state; it goes through autoRefresh, so the header is shown and the list
     * restarts from page 1.
     */
    private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };


    /**
     * 加载第一页
     */
    public void loadFirstPage() {
        // Reset before the request so onSucceed replaces the list with setList instead of
        // appending to it.
        pageNo = 1;
        requestJobList();
    }

    private void initRecyclerView() {
        jobAdapter = new WorkJobAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        jobAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                WorkJobBean item = (WorkJobBean) adapter.getItem(position);
                // A row tap opens the details for the bean's jobid; taps on txt_diaodu go to
                // JobChildClickListener instead.
                WorkJobDetailsActivity.start(getAttachActivity(), item.jobid);
            }
        });
        jobAdapter.addChildClickViewIds(com.velbera.truckmarket.R.id.txt_diaodu);
        jobAdapter.setOnItemChildClickListener(new JobChildClickListener(this));
        recyclerView.setAdapter(jobAdapter);
        refreshLayout.setOnRefreshListener(this);
        initLoadMoreListener();
    }


    private void initLoadMoreListener() {
        jobAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshJobList();
            }
        });
        jobAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this set to false, a first page too short to fill the screen does not trigger
        // load-more.
        jobAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * The load-more path keeps pageNo as it is, so it fetches the page after the last one applied.
     */
    private void refreshJobList() {
        requestJobList();
    }

    private void requestJobList() {
        // Each request gets its own serial. If a pull refresh (serial 5) starts while a load-more
        // (serial 4) is still running, the serial 4 reply fails the check in onSucceed and is
        // dropped.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetJobManagementListApi()
                        .setPageNum(pageNo)
                        .setStatus(2)
                        .setPageSize(10)
                        .setPlatenum(null))
                .request(new HttpCallback<HttpDataRows<WorkJobBean>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success and failure alike, stale replies included, so the
                        // refresh header stops and load-more is enabled again.
                        refreshLayout.finishRefresh();
                        jobAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<WorkJobBean> httpData) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty state with statusListener as the retry;
                        // pageNo is not advanced.
                        if (httpData.getData().getTotal() == 0) {
                            showLayout(
                                    com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data,
                                    statusListener);
                        } else {
                            showComplete();
                            if (pageNo == 1) {
                                jobAdapter.setList(httpData.getData().getRows());
                            } else {
                                jobAdapter.addData(httpData.getData().getRows());
                            }
                            // A short page means there is no more data: 7 rows ends load-more,
                            // while exactly 10 keeps it open, and a later reply with 0 rows then
                            // ends it.
                            if (httpData.getData().getRows().size() < 10) {
                                jobAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                jobAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advanced only here, so a failed or dropped request leaves the same
                            // page to be asked for again.
                            pageNo++;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks the load-more footer as failed, so the same page can be requested
                        // again from there.
                        jobAdapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageNo == 1) {
                            showError(listener -> retryLoad(listener));
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });

    }

    /**
     * Retry from the error view; it ignores its argument and reloads page 1 through autoRefresh,
     * like statusListener.
     */
    private void retryLoad(StatusLayout statusLayout) {
        refreshLayout.autoRefresh();
    }


}
