/*
 * Shows a paged, pull-to-refresh list of jobs requested with status -1, and opens a job's details
 * screen when a row is tapped. Pull-to-refresh, a sticky event-bus value of -1 and both retry
 * paths all call autoRefresh, which leads through onRefresh to resetAndLoad and page 1. Scrolling
 * to the end calls loadJobList for the page in pageIndex. Each successful response places its rows
 * as page 1 or appends them, then advances pageIndex. requestSerial makes responses from
 * superseded requests be ignored.
 */
package app.jobmanagement;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class JobManagementListFragment2 extends TitleBarFragment<AppActivity> implements StatusAction , OnRefreshListener {

    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    private RecyclerView mRecyclerView;

    private WorkJobAdapter adapter;
    /**
     * Next page to request, counted from 1. resetAndLoad resets it to 1, and only a success with a
     * non-zero total advances it.
     */
    private int pageIndex = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    //获取fragment实例
    public static JobManagementListFragment2 newInstance() {
        JobManagementListFragment2 instance = new JobManagementListFragment2();
        return instance;
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        mStatusLayout =  findViewById(com.velbera.truckmarket.R.id.sl_status);
        mRecyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        setupList();
    }



    /**
     * Needs the views that initView has just found. It wires row taps to the details screen and
     * taps on the contact view to ItemChildClickListener.
     */
    private void setupList(){
        adapter = new WorkJobAdapter();
        //添加item动画
        mRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        mRecyclerView.scheduleLayoutAnimation();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                WorkJobBean item = (WorkJobBean) adapter.getItem(position);
                WorkJobDetailsActivity.start(getAttachActivity(), item.jobid);
            }
        });
        // Child clicks reach the listener only for ids registered here; this is the same id that
        // onCallClick checks.
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.txt_diaodu);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        setupRefresh();
    }


    /**
     * Load-more requests the page held in pageIndex. It is not enabled while the rows do not fill
     * the screen, so a short first page does not trigger a second request.
     */
    private void setupRefresh(){
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadList();
            }
        });

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadList(){
        loadJobList();
    }

    @Override
    public void initData() {
        // The observation is sticky, so a value posted before this observer was added is still
        // delivered. Only -1 triggers a refresh; null and other values are ignored. The observer
        // is bound to the activity's lifecycle.
        com.jeremyliao.liveeventbus.LiveEventBus.get("job_management_list_refresh", Integer.class).observeSticky(requireActivity(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null) {
                    if (integer == -1){
                        timber.log.Timber.d("EVENT_JOB_MANAGEMENT_LIST_REFRESH===" + integer +  "===已取消列表收到EventBus通知刷新");
                        mRefreshLayout.autoRefresh();
                    }
                }
            }
        });


        // Initial load; it shows the refresh header and goes through onRefresh, so it starts at
        // page 1.
        mRefreshLayout.autoRefresh();
    }

    public void resetAndLoad(){
        pageIndex = 1;
        loadJobList();
    }

    // 按当前页码请求列表数据
    private void loadJobList() {
        // Each call takes a new serial, and onSucceed drops any response whose serial is no longer
        // current. Without this, a page 3 load-more answered after a pull-to-refresh had already
        // reset to page 1 would append stale rows.
        final int serial = ++requestSerial;
        // Pages hold 10 rows, and no plate filter is applied.
        com.hjq.http.EasyHttp.get(this).api((new GetJobManagementListApi()).setPageNum(pageIndex).setStatus(-1).setPageSize(10).setPlatenum(null)).request(new HttpCallback<HttpDataRows<WorkJobBean>>(this) {
            @Override
            public void onSucceed(HttpDataRows<WorkJobBean> response) {
                if (serial != requestSerial) {
                    return;
                }
                // A total of 0 shows the empty status view and leaves pageIndex unchanged, so its
                // retry asks again through a refresh at page 1.
                if (response.getData().getTotal() == 0){
                    // 空数据页面
                    showLayout(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, retryListener);
                }else{
                    showComplete();
                    // Page 1 replaces the rows, so a refresh drops old data; later pages are
                    // appended.
                    if (pageIndex == 1) {
                        adapter.setList(response.getData().getRows());
                    } else {
                        adapter.addData(response.getData().getRows());
                    }
                    // Fewer than 10 rows marks the last page. With 23 jobs, pages 1 and 2 return
                    // 10 rows each and call loadMoreComplete. Page 3 returns 3 rows and calls
                    // loadMoreEnd, so no page 4 is requested.
                    if (response.getData().getRows().size() < 10) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    // Advanced only after the rows are applied, so the next load-more asks for the
                    // following page.
                    pageIndex++;
                }
            }


            @Override
            public void onEnd(Call call) {
                //接口完成刷新和加載更多狀態
                mRefreshLayout.finishRefresh();
                // Stops the refresh header and re-enables load-more however the request ended.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }

            @Override
            public void onStart(Call call) {

            }

            // 错误页面
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // pageIndex was not advanced, so a further load-more asks for the same failed
                // page.
                adapter.getLoadMoreModule().loadMoreFail();
                // The error view would cover the rows already loaded, so it is shown
                // only when page 1 fails.
                if (pageIndex == 1) {
                    // 显示重试的状态页面
                    showError(layout -> onRetry(layout));
                }
            }

            // Retrying through autoRefresh restarts the list from page 1.
            private void onRetry(StatusLayout layout) {
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Retry action of the empty-data view; it also refreshes from page 1.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            mRefreshLayout.autoRefresh();
        }
    };


    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        resetAndLoad();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    /**
     * The StatusAction overrides pass this fragment to the interface's static helpers, which reach
     * the view through getStatusLayout.
     */
    @Override
    public void showLayout(Drawable background, CharSequence hint, StatusLayout.RetryListener retryListener) {
        StatusAction.showLayout(this, background, hint, retryListener);
    }

    @Override
    public void showLayout(int drawableId, int stringId, StatusLayout.RetryListener retryListener) {
        StatusAction.showLayout(this, drawableId, stringId, retryListener);
    }

    @Override
    public void showError(StatusLayout.RetryListener retryListener) {
        StatusAction.showError(this, retryListener);
    }

    @Override
    public void showLoading(int stringId) {
        StatusAction.showLoading(this, stringId);
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void showComplete() {
        StatusAction.showComplete(this);
    }

    @Override
    public void showEmpty() {
        StatusAction.showEmpty(this);
    }
}
