/*
 * Shows a paged list of jobs requested with status 5, with pull-to-refresh and automatic
 * load-more. initView finds the views and wires the adapter, and initData subscribes to a refresh
 * event and starts the first load. Every load goes through requestJobList, which reads the shared
 * page counter and tags the request with requestSerial so that only the newest success is applied.
 * A tap on a row opens its details, and a tap on txt_diaodu goes to JobItemChildClickListener.
 */
package app.ui.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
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
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.WorkJobAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;
import timber.log.Timber;

/**
 * 空车发布
 */
public final class JobManagementListFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    public static JobManagementListFragment newInstance() {
        return new JobManagementListFragment();
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private WorkJobAdapter adapter;
    /**
     * Next 1-based page to request; reset to 1 by a refresh and advanced after each non-empty
     * success.
     */
    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;


    private void initList() {
        adapter = new WorkJobAdapter();

        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull @NotNull View view, int position) {
                WorkJobBean data = (WorkJobBean) baseQuickAdapter.getItem(position);
                WorkJobDetailsActivity.start(getAttachActivity(), data.jobid);
            }
        });
        // Child views must be registered here, or taps on txt_diaodu never reach onItemChildClick.
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.txt_diaodu);
        adapter.setOnItemChildClickListener(new JobItemChildClickListener(this));

        recyclerView.setAdapter(adapter);

        // A pull, or autoRefresh from code, calls onRefresh, which restarts at page 1.
        refreshLayout.setOnRefreshListener(this);
        initAdapterEvents();


    }

    private void initAdapterEvents(){
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadData();
            }
        });
        // Load-more fires on its own near the list end, but not when the first page does not fill
        // the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndRequestPage();
    }

    /**
     * 触发刷新和请求
     */
    public void resetAndRequestPage() {
        // Resetting page before the request makes onSucceed replace the data rather than append to
        // it.
        page = 1;
        requestJobList();
    }

    /**
     * 重新请求数据
     */
    private void reloadData() {
        // Keeps page as it is, so the request asks for the page after the last one applied.
        requestJobList();
    }

    private void requestJobList() {
        // Each request takes the next serial. If a refresh starts while a load-more is in flight,
        // with serials 4 and then 5, the success for 4 is dropped.
        final int serial = ++requestSerial;
        // Pages of 10 jobs with status 5, the same value the refresh event filters on, and no
        // plate number.
        EasyHttp.get(this)
                .api(new GetJobManagementListApi()
                        .setPageNum(page)
                        .setStatus(5)
                        .setPageSize(10)

                        .setPlatenum(null))
                .request(new HttpCallback<HttpDataRows<WorkJobBean>>(this) {


                    // Ignores the status layout it gets and pulls a full refresh, so a retry
                    // always restarts at page 1.
                    private void retry(StatusLayout status) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks the load-more footer as failed and installs the retry for the
                        // error page; only onSucceed checks the serial.
                        adapter.getLoadMoreModule().loadMoreFail();
                        setRetryListener(status -> retry(status));
                    }

                    @Override
                    public void onSucceed(HttpDataRows<WorkJobBean> result) {
                        // A newer request has started since this one, so its rows would land on
                        // the wrong page.
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty page, whose retry pulls a refresh; the
                        // adapter's rows are left as they were.
                        if (result.getData().getTotal() == 0) {
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            if (page == 1) {
                                adapter.setNewData(result.getData().getList());
                            } else {
                                adapter.addData(result.getData().getList());
                            }
                            // A short page marks the end. With 10 rows, load-more stays open and
                            // page goes from 1 to 2; if page 2 then returns 4 rows, the footer
                            // ends.
                            if (result.getData().getList().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            ++page;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs at the end of the request, whether it succeeded or failed: it stops
                        // the refresh header and turns load-more back on.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    // 刷新监听
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        // The retry on the empty page restarts from page 1 through a pull refresh.
        @Override
        public void onRetry(StatusLayout status) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);

        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        initList();

    }

    public void initIntentData() {
        // The observer is bound to the activity's lifecycle, not the fragment's, and it refreshes
        // only when the posted status is 5.
        LiveEventBus.get("job_management_list_refresh", Integer.class).observe(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if (status != null && status ==5) {
                    Timber.d("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + status + "===已发布列表收到EventBus通知刷新");
                    refreshLayout.autoRefresh();
                }
            }
        });

        // The first load happens here, through the same refresh path as a pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    protected void initData() {
        initIntentData();
    }
}
