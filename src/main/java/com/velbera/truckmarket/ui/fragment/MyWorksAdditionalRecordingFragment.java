/*
 * Shows a paged, pull-to-refresh list of truck orders requested with status 2 for the cached truck
 * id. Only orders that carry jobs are kept. initView finds the views and wires the adapter, row
 * taps, dispatcher-call taps, refresh and automatic load-more, and initData subscribes to a
 * refresh event and starts the first refresh. Refresh resets the page counter start to 1,
 * requestData loads that page, and each applied success advances start, so load-more asks for the
 * next page. requestSerial makes sure that only the newest request's success changes the list.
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
 * 待补录-任务列表
 */
public final class MyWorksAdditionalRecordingFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {


    private SmartRefreshLayout mRlRefresh;
    private StatusLayout mSlStatus;
    private RecyclerView mRvList;

    private WorksAdapter mAdapter;
    /**
     * One-based number of the next page to request. refreshList resets it, and it is incremented
     * after each applied non-empty response.
     */
    private int start = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    public static MyWorksAdditionalRecordingFragment newInstance() {
        return new MyWorksAdditionalRecordingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    protected void initView() {
        mRlRefresh = findViewById(R.id.rl_refresh);
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new WorksAdapter();
        // Rows fall into place with a layout animation that is scheduled once, when the list is
        // set up.
        mRvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(
                requireActivity(), R.anim.layout_fall_down));
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TruckOrderBean truckOrderBean = (TruckOrderBean) adapter.getItem(position);
                // Tapping a row opens the job list for that order.
                TaskJobListActivity.start(requireActivity(), truckOrderBean);
            }
        });

        //itemChild子控件点击事件
        mAdapter.addChildClickViewIds(R.id.img_diaodu, R.id.txt_diaodu);
        // Taps on the dispatcher icon or text go through CallDispatchClickListener, which
        // throttles repeat taps and asks for CALL_PHONE before it offers to call.
        mAdapter.setOnItemChildClickListener(new CallDispatchClickListener(this));
        mRvList.setAdapter(mAdapter);

        mRlRefresh.setOnRefreshListener(this);

        initLoadMore();
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //需要自动加载更多
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //不满一页时不触发加载更多
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Load-more reuses requestData without touching start, so it fetches the page that the last
     * applied success advanced to.
     */
    private void loadMore() {
        requestData();
    }


    /**
     * 刷新列表
     */
    public void refreshList() {
        // With start back at 1, the response replaces the list instead of appending to it.
        start = 1;
        requestData();
    }

    @Override
    protected void initData() {
        //用于刷新列表
        LiveEventBus
                .get("event_work_refresh_supplement", Integer.class)
                .observe(requireActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer updateVo) {
                        if (updateVo != null) {
                            // Only the value 3 triggers a refresh here; other values posted on the
                            // same event are ignored.
                            if (updateVo == 3) {
                                Timber.d("EVENT_WORK_REFRESH===" + updateVo + "===待补录列表收到EventBus通知刷新");
                                mRlRefresh.autoRefresh();
                            }
                        }
                    }
                });
        mRlRefresh.autoRefresh();
    }


    private void requestData() {
        // The serial is captured before sending. If a load-more holds serial 4 and a refresh then
        // takes serial 5, the reply to request 4 no longer matches and is discarded in onSucceed.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetJobInfoListApi()
                        .setPageNum(start)
                        .setStatus(2)
                        .setPageSize(10)
                        .setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id"))
                )
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd is not checked against the serial, so the refresh indicator stops
                        // and load-more is re-enabled even when a stale response is discarded.
                        mRlRefresh.finishRefresh();
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of zero shows the empty state, whose retry refreshes; start is
                        // left unchanged.
                        if (result.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                        } else {
                            showComplete();
                            List<TruckOrderBean> dispatchList = new ArrayList<>();
                            for (TruckOrderBean tddd : result.getData().getRows()) {
                                // Orders with a null or empty jobList are left out of the list.
                                if (tddd.jobList != null && tddd.jobList.size() > 0) {
                                    for (JobListBean item : tddd.jobList) {
                                        // Each job's container and delivery coordinates are
                                        // replaced in place with the result of MyUtils.bd2gd
                                        // before the bean reaches the adapter.
                                        LatLng ddg = MyUtils.bd2gd(new LatLng(item.containerlatitude, item.containerlongitude), requireActivity());
                                        item.containerlatitude = ddg.latitude;
                                        item.containerlongitude = ddg.longitude;
                                        LatLng ddgw = MyUtils.bd2gd(new LatLng(item.deliverylatitude, item.deliverylongitude), requireActivity());
                                        item.deliverylatitude = ddgw.latitude;
                                        item.deliverylongitude = ddgw.longitude;
                                    }
                                    dispatchList.add(tddd);
                                }
                            }
                            // Page 1 replaces the adapter's list, and later pages append to it.
                            if (start == 1) {
                                mAdapter.setList(dispatchList);
                            } else {
                                mAdapter.addData(dispatchList);
                            }
                            //判断是否加载完毕
                            if (dispatchList.size() < 10) {
                                //加载结束
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // A page that still holds 10 orders after filtering keeps
                                // load-more active, so the next scroll to the end fetches again;
                                // fewer ends paging.
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // start advances only here, after a non-empty page has been applied.
                            // For example, once page 2 is shown, start is 3.
                            start++;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback's failure handling runs first. Then load-more is
                        // marked failed and the error state offers a retry that refreshes from
                        // page 1.
                        super.onFail(e);
                        mAdapter.getLoadMoreModule().loadMoreFail();
                        showError(listener -> mRlRefresh.autoRefresh());
                    }
                });
    }


    @Override
    public StatusLayout getStatusLayout() {
        // StatusAction draws showComplete, showLayout and showError into this layout.
        return mSlStatus;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always reloads from page 1.
        refreshList();
    }


    /**
     * 空数据点击重试监听
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            // Retrying from the empty state behaves like a pull and reloads from page 1.
            mRlRefresh.autoRefresh();
        }
    };
}
