/*
 * A paged job list fetched for the truck id cached in MMKV, with ten rows per page. A pull to
 * refresh resets the page to 1 and replaces the list. Load-more requests the next page and appends
 * it. Each request captures a serial number, and a success is applied only if it belongs to the
 * latest request. The status layout shows the content, an empty state or an error, and both the
 * empty and error states retry through autoRefresh.
 */
package com.velbera.truckmarket.ui.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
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
import com.velbera.truckmarket.ui.adapter.WorksAdapter;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import okhttp3.Call;

public final class CommonListRefreshFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    public static CommonListRefreshFragment newInstance() {
        return new CommonListRefreshFragment();
    }


    private SmartRefreshLayout mRlRefresh;
    private StatusLayout mSlStatus;
    private RecyclerView mRvList;

    private WorksAdapter mAdapter;
    /**
     * This is the 1-based number of the next page to request. It goes back to 1 in refreshList and
     * advances only after a non-empty successful page.
     */
    private int start = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    @Override
    protected void initView() {
        mRlRefresh = findViewById(R.id.rl_refresh);
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);

        initAdapter();
    }

    @Override
    protected void initData() {
        // autoRefresh fires the onRefresh listener registered in initAdapter, so the first load
        // goes through refreshList with page 1.
        mRlRefresh.autoRefresh();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mAdapter = new WorksAdapter();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down);
        mRvList.setLayoutAnimation(controller);
        // Scheduling the layout animation makes the fall-down animation play on the list's next
        // layout.
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

            }
        });

        // Child clicks go through the ChildClickListener checks: single-click first, then
        // CALL_PHONE permission.
        mAdapter.setOnItemChildClickListener(new ChildClickListener(this));
        mRvList.setAdapter(mAdapter);


        mRlRefresh.setOnRefreshListener(this);
        initLoadMore();
    }

    private void initLoadMore() {

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CommonListRefreshFragment.this.loadMore();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    private void loadMore() {
        requestData();
    }

    public void refreshList() {
        start = 1;
        requestData();
    }

    private void requestData() {
        // Example: a refresh takes serial 3 and a load-more then takes serial 4. If the serial-3
        // response arrives last, it fails the check in onSucceed and is ignored.
        final int serial = ++requestSerial;
        GetJobInfoListApi getJobInfoListApi = new GetJobInfoListApi();
        getJobInfoListApi.setPageNum(start).setPageSize(10).setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id"));
        EasyHttp.get(this).api(getJobInfoListApi).request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                if (serial != requestSerial) {
                    return;
                }
                // When the server total is 0, the empty layout is shown and the adapter is left
                // untouched.
                if (result.getData().getTotal() == 0) {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                } else {
                    showComplete();

                    // Page 1 replaces the adapter data and later pages append to it.
                    if (start == 1) {
                        mAdapter.setList(result.getData().getRows());
                    } else {
                        mAdapter.addData(result.getData().getRows());

                    }

                    // A page shorter than the page size marks the end. Example: page 3 returning 4
                    // rows ends loading, while 10 rows leave it open.
                    if (result.getData().getRows().size() < 10) {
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
                // A retry from the error layout goes through autoRefresh, so it restarts at page
                // 1.
                showError(v -> mRlRefresh.autoRefresh());

            }

            @Override
            public void onEnd(Call call) {
                mRlRefresh.finishRefresh();
                // This runs after both success and failure, so load-more is enabled again after
                // every request.
                mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        });
    }


    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }
    /**
     * The retry button on the empty layout reloads from page 1 through the refresh header.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new  StatusLayout.OnRetryListener(){
        @Override public void onRetry(StatusLayout layout) {
            // 重新加载数据
            mRlRefresh.autoRefresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }
}
