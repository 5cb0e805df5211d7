/*
 * Shows a paged list of truck orders fetched with status 3, ten per page, with pull-to-refresh and
 * automatic load-more at the list end. A refresh resets the page counter `start` to 1, while
 * load-more keeps it; both go through requestData. Each successful response keeps only orders that
 * have jobs and converts those jobs' coordinates with MyUtils.bd2gd. Page 1 then replaces the
 * list, later pages are appended, and `start` advances. `requestSerial` lets only the newest
 * request's success change the list, and a LiveEventBus value of 4 forces a refresh.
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

/**
 *    desc   : 已完成列表
 */
public final class MyWorksFinishFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    public static MyWorksFinishFragment newInstance() {
        return new MyWorksFinishFragment();
    }
    private SmartRefreshLayout mRlRefresh;
    private RecyclerView mRvList;
    private StatusLayout mSlStatus;
    private WorksAdapter mAdapter;
    private MMKV userMMKV;
    /**
     * Page number for the next request, starting at 1; it advances only after a success whose
     * total is non-zero, so a failed page is requested again on the next load-more.
     */
    private int start = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    protected void initView() {
        mRlRefresh = findViewById(R.id.rl_refresh);
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);
        userMMKV=MMKV.mmkvWithID("cache_user");
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new WorksAdapter();
        // The fall-down layout animation plays when the list first lays out its items.
        mRvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast assumes every adapter item is a TruckOrderBean, which holds because
                // only TruckOrderBean lists are passed to setList and addData.
                TruckOrderBean orderBean = (TruckOrderBean) adapter.getItem(position);
                TaskJobListActivity.start(requireActivity(), orderBean);
            }
        });
        mRvList.setAdapter(mAdapter);
        //监听SmartRefreshLayout刷新事件并设置刷新监听器
        mRlRefresh.setOnRefreshListener(this);
        //初始化加载更多
        initLoadMore();
    }
    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多数据
                loadMore();
            }
        });
        // Load-more fires by itself when the last item scrolls into view, but not when the rows
        // don't fill a page.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当未满一页时是否触发
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        requestData();
    }

    /**
     * Resetting `start` makes the response replace the whole list instead of appending, in
     * onSucceed.
     */
    public void refreshList() {
        this.start = 1;
        requestData();
    }


    @Override
    protected void initData() {
        // The observer is bound to the host activity's lifecycle, and any value other than 4 is
        // ignored.
        LiveEventBus.get("event_work_refresh_finish", Integer.class).observe(requireActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer it) {
                if (it != null && it == 4) {
                    Timber.d("EVENT_WORK_REFRESH===" + it + "===待补录列表收到EventBus通知刷新");
                    mRlRefresh.autoRefresh();
                }
            }
        });
        // autoRefresh runs onRefresh, which calls refreshList, so the first page loads when the
        // fragment sets up its data.
        mRlRefresh.autoRefresh();
    }

    /**
     * 请求列表数据
     */
    private void requestData() {
        // Capturing the serial lets onSucceed tell whether a newer refresh or load-more has
        // started since this one.
        final int serial = ++requestSerial;
        //我的工单
        EasyHttp.get(this)
                .api(new GetJobInfoListApi().setPageNum(start).setStatus(3).setPageSize(10))
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        hideDialog();
                        // Ends the pull-to-refresh spinner and re-enables load-more after success
                        // and failure alike, including stale responses.
                        mRlRefresh.finishRefresh();
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                        // A superseded response is dropped, so a slow page 2 cannot be appended
                        // after a newer refresh has reset the list.
                        if (serial != requestSerial) {
                            return;
                        }
                        // An empty total shows the empty state and leaves `start` and the list as
                        // they were.
                        if (result.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                        } else {
                            showComplete();
                            List<TruckOrderBean> orderBeanList = new ArrayList<>();
                            for (TruckOrderBean bean : result.getData().getRows()) {
                                // Orders with a null or empty job list are skipped, so a page can
                                // yield fewer than ten rows.
                                if (bean.jobList != null && bean.jobList.size() > 0) {
                                    for (JobListBean jobListBean:bean.jobList){
                                        // Container and delivery coordinates are overwritten in
                                        // place on each job bean, so the adapter receives only
                                        // converted positions.
                                        LatLng toGaodeLL = MyUtils.bd2gd(new LatLng(jobListBean.containerlatitude,jobListBean.containerlongitude),requireActivity());
                                        jobListBean.containerlatitude = toGaodeLL.latitude;
                                        jobListBean.containerlongitude = toGaodeLL.longitude;
                                        LatLng toGaodeLL2 = MyUtils.bd2gd(new LatLng(jobListBean.deliverylatitude,jobListBean.deliverylongitude),requireActivity());
                                        jobListBean.deliverylatitude = toGaodeLL2.latitude;
                                        jobListBean.deliverylongitude = toGaodeLL2.longitude;
                                    }
                                    orderBeanList.add(bean);
                                }
                            }
                            if (start == 1) {
                                mAdapter.setList(orderBeanList);
                            } else {
                                mAdapter.addData(orderBeanList);
                            }
                            // Counts kept orders, not fetched ones: a full page of 10 with 2
                            // job-less orders gives 8, which ends load-more even if more pages
                            // exist.
                            if (orderBeanList.size()<10) {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            start++;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The load-more footer shows its failed state, and the error layout's
                        // retry runs a full refresh from page 1.
                        mAdapter.getLoadMoreModule().loadMoreFail();
                        showError(listener -> mRlRefresh.autoRefresh());
                    }
                });
    }

    /**
     * {@link StatusAction}
     */
    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    /**
     * Retry on the empty layout reloads through autoRefresh, which shows the spinner and starts
     * again at page 1.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            mRlRefresh.autoRefresh();
        }
    };

    /**
     * {@link OnRefreshListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both pull-to-refresh and autoRefresh calls arrive here and reload from the first page.
        refreshList();
    }

}
