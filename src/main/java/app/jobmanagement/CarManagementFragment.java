/*
 * Shows a paged, pull-to-refresh list of car records requested with status 2, each row offering
 * two buttons handled by CarItemChildClickListener. initData subscribes to a sticky event and
 * starts the first refresh, so it needs refreshLayout to have been set by initView first.
 * Pull-to-refresh goes through resetAndRequest, which sets page to 1, while reaching the list end
 * requests the current page without resetting it. Every request bumps requestSerial, and the
 * callback applies only the newest reply, replacing the list on page 1 and appending otherwise
 * before advancing page.
 */
package app.jobmanagement;

import app.jobmanagement.CarManagementListeners.CarItemChildClickListener;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCarManagementListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.CarAuditAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 已驳回的车辆资料列表
 */
public final class CarManagementFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private CarAuditAdapter adapter;
    /**
     * Next page to fetch; onSucceed advances it after every non-empty reply and resetAndRequest
     * sets it back to 1.
     */
    private int page = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initData() {
        //收到 car_management_list_refresh 事件且值为 2 时刷新列表
        com.jeremyliao.liveeventbus.LiveEventBus.get("car_management_list_refresh", Integer.class).observeSticky(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                if (o != null) {
                    if (o == 2) {
                        timber.log.Timber.d("EVENT_CAR_MANAGEMENT_LIST_REFRESH===" + o + "===已驳回列表收到EventBus通知刷新");
                        refreshLayout.autoRefresh();
                    }
                }
            }
        });
        // Starts the first load; autoRefresh runs onRefresh, so loading begins at page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        initList();
    }

    private void initList() {
        adapter = new CarAuditAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {

            }
        });
        // Only clicks on these two child views reach the child-click listener, which is given this
        // fragment to act on the row.
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two);//需要单击事件的子view id
        adapter.setOnItemChildClickListener(new CarItemChildClickListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        setupRefresh();
    }

    private void setupRefresh() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // refreshData does not reset page, so load-more fetches the page that the last
                // successful reply advanced to.
                refreshData();
            }
        });

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refreshData() {
        requestCarList();
    }

    public static CarManagementFragment newInstance() {
        return new CarManagementFragment();
    }

    private void requestCarList() {
        // The pre-increment gives each call a fresh serial, so a pull-to-refresh during a pending
        // load-more makes the older reply stale.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetCarManagementListApi()
                        .setPageNum(page)
                        .setStatus(2)
                        .setPageSize(10)
                        .setPlatenum(null)
                )
                .request(new HttpCallback<HttpDataRows<CarDataBean>>(this) {
                    @Override
                    public void onEnd(Call e1) {
                        // Called after success and failure alike: stops the refresh spinner and
                        // allows load-more again.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<CarDataBean> rows) {
                        if (serial != requestSerial) {
                            return;
                        }
                        if (rows.getData().getTotal() == 0) {
                            // A total of 0 shows the empty state, whose retry triggers
                            // pull-to-refresh.
                            showEmpty(com.velbera.truckmarket.R.drawable.status_empty_ic, com.velbera.truckmarket.R.string.status_layout_no_data, CarManagementFragment.this.retryListener);
                        } else {
                            hideLoading();
                            if (page == 1) {
                                adapter.setList(rows.getData().getRows());
                            } else {
                                adapter.addData(rows.getData().getRows());
                            }
                            // The end is detected from the reply size rather than the total: with
                            // 23 records, pages return 10, 10 and 3 rows, and only the short third
                            // page ends load-more; with exactly 20, a third request returns 0 rows
                            // and ends it.
                            if (rows.getData().getRows().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advances after every non-empty reply, including the final one.
                            page++;
                        }
                    }

                    @Override
                    public void onStart(Call e1) {
                    }

                    private void refreshOnRetry(StatusLayout layout) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFail(Exception e1) {
                        super.onFail(e1);
                        // Marks the load-more footer as failed and points the status layout's
                        // retry at a new pull-to-refresh.
                        adapter.getLoadMoreModule().loadMoreFail();
                        setRetryAction(this::refreshOnRetry);
                    }
                });
    }

    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from the first page.
        resetAndRequest();
    }

    public void resetAndRequest() {
        page = 1;
        requestCarList();
    }
}
