/*
 * Shows a paged, pull-to-refresh list of truck orders fetched with status 4 for the truck id
 * cached in MMKV, converting each job's container and delivery coordinates with MyUtils.bd2gd
 * before display. initData subscribes to a LiveEventBus refresh event and starts the first
 * refresh. A pull or retry reaches onRefresh and then refreshList, which resets start to 1.
 * Scrolling to the end reaches loadMore, which requests the current start. Both paths go through
 * requestData, whose callback replaces the list on page 1, appends on later pages, and advances
 * start. Tapping an item opens TaskJobListActivity.
 */
package com.velbera.truckmarket.ui.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.activity.TaskJobListActivity;
import com.velbera.truckmarket.ui.adapter.WorksAdapter;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public final class MyWorksRepulseFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {
    /**
     * The three views are bound in initView from common_list_refresh_view and must be set before
     * initAdapter runs.
     */
    private SmartRefreshLayout mRlRefresh;
    private StatusLayout mSlStatus;
    private RecyclerView mRvList;
    @Override
    protected int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    public static MyWorksRepulseFragment newInstance() {
        return new MyWorksRepulseFragment();
    }
    /**
     * Created in initAdapter; requestData's callbacks use it, so it must exist before the first
     * refresh in initData.
     */
    private WorksAdapter mAdapter;
    @Override
    protected void initView() {
        mRlRefresh = findViewById(R.id.rl_refresh);
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);
        initAdapter();
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        mAdapter = new WorksAdapter();
        // The fall-down layout animation plays when the list lays out its items.
        mRvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast relies on the adapter holding only TruckOrderBean items, which is all
                // requestData ever adds.
                TruckOrderBean bean = (TruckOrderBean) adapter.getItem(position);
                TaskJobListActivity.start(requireActivity(), bean);
            }
        });
        // Only these two child views report clicks, and ChildClickListener receives them with this
        // fragment.
        mAdapter.addChildClickViewIds(R.id.img_diaodu, R.id.txt_diaodu);
        mAdapter.setOnItemChildClickListener(new ChildClickListener(this));
        mRvList.setAdapter(mAdapter);
        mRlRefresh.setOnRefreshListener(this);
        initLoadMore();
    }

    /**
     * 上拉加载
     */
    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MyWorksRepulseFragment.this.loadMore();
            }
        });
        // Load more fires automatically near the list end, but not when the first page does not
        // fill the screen.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }
    /**
     * 1-based number of the next page to request. refreshList resets it, and it advances only
     * after a success with a non-zero total.
     */
    private int start = 1;
    private void loadMore() {
        requestData();
    }
    //刷新列表
    public void refreshList() {
        start = 1;
        requestData();
    }
    @Override
    protected void initData() {
        LiveEventBus
                .get(EVENT_WORK_REFRESH_REPULSE, Integer.class)
                .observe(requireActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Only the value 5 triggers a refresh; null and any other integer are
                        // ignored. The observer follows the activity's lifecycle.
                        if (integer != null && integer == 5) {
                            Timber.d("EVENT_WORK_REFRESH===" + integer + "===已打回列表收到EventBus通知刷新");
                            mRlRefresh.autoRefresh();
                        }
                    }
                });
            // The first load goes through the refresh layout, so onRefresh and refreshList run
            // with start at 1.
            this.mRlRefresh.autoRefresh();
    }

    private final static String EVENT_WORK_REFRESH_REPULSE = "event_work_refresh_repulse";
    /**
     * Requests one page of 10 orders with status 4. The truck id is read from the "cache_user"
     * MMKV store on each call.
     */
    private void requestData() {
        EasyHttp.get(this)
                .api(new GetJobInfoListApi()
                        .setPageNum(start)
                        .setStatus(4)
                        .setPageSize(10)
                        .setTruckId(
                                MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id"))
                )
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        mRlRefresh.finishRefresh();
                        // Runs after success and failure alike, so load more is re-enabled and the
                        // refresh spinner stops either way.
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                        // A total of 0 shows the empty state with a retry that auto-refreshes.
                        // start stays unchanged and the adapter is not touched.
                        if (result.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                        } else {
                            showComplete();
                            List<TruckOrderBean> filteredOrders = new ArrayList<>();
                            for (TruckOrderBean order : result.getData().getRows()) {
                                // Orders whose jobList is null or empty are dropped, so
                                // filteredOrders can hold fewer than the 10 rows returned.
                                if (order.jobList != null && order.jobList.size() > 0) {
                                    for (JobListBean jobListBean : order.jobList) {
                                        // The coordinates are converted in place on each
                                        // JobListBean, overwriting the received values.
                                        LatLng finalContainer = MyUtils.bd2gd(new LatLng(jobListBean.containerlatitude, jobListBean.containerlongitude), requireActivity());
                                        jobListBean.containerlatitude = finalContainer.latitude;
                                        jobListBean.containerlongitude = finalContainer.longitude;

                                        LatLng finalDelivery = MyUtils.bd2gd(new LatLng(jobListBean.deliverylatitude, jobListBean.deliverylongitude), requireActivity());
                                        jobListBean.deliverylatitude = finalDelivery.latitude;
                                        jobListBean.deliverylongitude = finalDelivery.longitude;
                                    }
                                    filteredOrders.add(order);
                                }
                            }
                            if (start == 1) {
                                //第一页
                                mAdapter.setList(filteredOrders);
                            } else {
                                mAdapter.addData(filteredOrders);
                            }
                            // The end check counts rows after filtering. For example, 10 rows that
                            // all have jobs call loadMoreComplete and move start from 1 to 2,
                            // while 8 surviving rows call loadMoreEnd.
                            if (filteredOrders.size() < 10) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            start = start + 1;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        mAdapter.getLoadMoreModule().loadMoreFail();
                        // A failure on page 1 replaces the list with an error view whose retry
                        // refreshes. On later pages only load more is marked failed, and since
                        // start was not advanced, the next attempt requests the same page.
                        if (start == 1) {
                            showError(v -> mRlRefresh.autoRefresh());
                        }
                    }
                });
    }

    /**
     * Used by the empty-data state so that a retry reloads from page 1 through the refresh layout.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            mRlRefresh.autoRefresh();
        }
    };
    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Every pull-to-refresh restarts paging from page 1.
        refreshList();
    }
}
