/*
 * Shows a paged, pull-to-refresh list of jobs requested with status 5. A row tap opens the details
 * screen, and the dispatch view offers a call through CallClickListener. initView finds the views
 * and wires the adapter, refresh and load-more listeners, and initData subscribes to a sticky
 * refresh event and starts the first refresh. A refresh resets pageIndex to 1, load-more fetches
 * the current pageIndex, and loadJobList's callback replaces or appends rows, advances pageIndex
 * and ends load-more when fewer than 10 rows arrive. requestSerial lets only the newest request's
 * success change the list, and the status views are handled by the StatusAction methods.
 */
package app.jobmanagement;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.WorkJobDetailsActivity;
import com.velbera.truckmarket.ui.model.WorkJobBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.action.StatusAction;
import app.ui.adapter.WorkJobAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class JobManagementFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {


    /**
     * Created in setupViews; it must exist before loadJobList or any of its callbacks run.
     */
    private  WorkJobAdapter jobAdapter;
    private SmartRefreshLayout refreshLayout;
    private  RecyclerView recyclerView;
    private StatusLayout statusLayout;
    /**
     * Page number for the next request. It starts at 1, refreshJobList resets it to 1, and it
     * rises by one after each applied non-empty response.
     */
    private int pageIndex = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Passed to the empty view; a retry starts pull-to-refresh, which reaches onRefresh and
     * reloads from page 1.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    public static JobManagementFragment newInstance() {
        return new JobManagementFragment();
    }

    private void setupViews() {
        jobAdapter = new WorkJobAdapter();
        // The layout animation is scheduled here, so rows animate in on the next layout pass.
        recyclerView.setLayoutAnimation(   AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        jobAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                WorkJobBean jobBean = (WorkJobBean) adapter.getItem(position);
                // Opens the details screen by the row's job id; the cast assumes every row is a
                // WorkJobBean.
                WorkJobDetailsActivity.start(getHostActivity(),jobBean.jobid);
            }
        });
        // Only txt_diaodu is registered as a clickable child, so CallClickListener gets clicks
        // from that view alone.
        jobAdapter.addChildClickViewIds(com.velbera.truckmarket.R.id.txt_diaodu);
        jobAdapter.setOnItemChildClickListener(new CallClickListener(this));
        recyclerView.setAdapter(jobAdapter);
        refreshLayout.setOnRefreshListener(this);
        setupLoadMore();
    }

    private void setupLoadMore() {
        jobAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadJobList();
            }
        });
        jobAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more triggers automatically near the end of the list, but not when the first page
        // does not fill the screen.
        jobAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Uses the current pageIndex, so it fetches the next page rather than page 1.
     */
    private void reloadJobList() {
        loadJobList();
    }

    private void loadJobList() {
        // Each call takes a new serial, which onSucceed compares with the field so that older
        // responses are skipped.
        final int serial = ++requestSerial;
        // Requests page pageIndex, 10 rows at a time, with status 5 and no plate number filter.
        com.hjq.http.EasyHttp.get(this)
                .api(new GetJobManagementListApi()
                        .setPageNum(pageIndex)
                        .setStatus(5)
                        .setPageSize(10)
          .setPlatenum(null)
                )
                .request(new HttpCallback<HttpDataRows<WorkJobBean>>(this) {

                    private void retry(StatusLayout statusLayout) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks load-more as failed and sets a retry that triggers a refresh,
                        // which restarts from page 1.
                        jobAdapter.getLoadMoreModule().loadMoreFail();
                        setRetryListener(new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry(StatusLayout statusLayout) {
                                retry(statusLayout);
                            }
                        });
                    }


                    @Override
                    public void onSucceed(HttpDataRows<WorkJobBean> workJobBeanHttpDataRows) {
                        // For example, if a refresh (serial 3) starts while a load-more (serial 2)
                        // is in flight, the serial 2 result is dropped and its rows are never
                        // appended to the new page 1 list.
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty view and leaves pageIndex unchanged.
                        if (workJobBeanHttpDataRows.getData().getTotal() == 0) {
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, retryListener);
                        } else {
                            hideLoading();
                            // Page 1 replaces the list, and later pages are appended.
                            if (pageIndex == 1) {
                                jobAdapter.setList(workJobBeanHttpDataRows.getData().getRows());
                            } else {
                                jobAdapter.addData(workJobBeanHttpDataRows.getData().getRows());
                            }
                            // Fewer than 10 rows counts as the last page. For example, 7 rows end
                            // load-more, while exactly 10 leave it open and the next request
                            // decides.
                            if (workJobBeanHttpDataRows.getData().getRows().size() < 10) {
                                jobAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                jobAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advanced only after a successful non-empty response, so a failed
                            // load-more retries the same page.
                            pageIndex++;
                        }
                    }


                    @Override
                    public void onEnd(Call call) {
                        // Stops the refresh animation and re-enables load-more once the request
                        // finishes.
                        refreshLayout.finishRefresh();
                        jobAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }


    public void onLazyInit() {
        StatusAction.showLoading(this);
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    public void initViews() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        setupViews();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshJobList();
    }

    public void initEventListeners() {
        // A sticky observer bound to the view lifecycle, so a value posted before the view existed
        // is still delivered; only 5 triggers a refresh.
        com.jeremyliao.liveeventbus.LiveEventBus.get("job_management_list_refresh",Integer.class).observeSticky(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                if (o != null && o == 5) {
                    timber.log.Timber.d("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + o + "===已发布列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        });
        // The first load goes through autoRefresh, which shows the spinner and reaches onRefresh
        // for page 1.
        refreshLayout.autoRefresh();
    }

    public void refreshJobList() {
        // Reset before loading, because loadJobList reads pageIndex when it builds the request.
        pageIndex = 1;
        loadJobList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    public void setRetryListener(StatusLayout.RetryListener listener) {
        StatusAction.setRetryListener(this, listener);
    }

    @Override
    public void hideLoading() {
        StatusAction.hideLoading(this);
    }

    public void showEmpty(Drawable iconDrawable, CharSequence hint, StatusLayout.RetryListener retryListener) {
        StatusAction.showEmpty(this, iconDrawable, hint, retryListener);
    }

    @Override
    public void showEmpty(int iconId, int hintId, StatusLayout.RetryListener retryListener) {
        StatusAction.showEmpty(this, iconId, hintId, retryListener);
    }

    public void releaseResources() {
        StatusAction.showEmpty(this);
    }

    public void applyTheme(int resId) {
        StatusAction.showLoading(this, resId);
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData() {
        // The listeners and the first refresh use refreshLayout and the adapter, which initViews
        // sets up.
        initEventListeners();
    }

    private AppActivity getHostActivity() {
        return getAttachActivity();
    }
}
