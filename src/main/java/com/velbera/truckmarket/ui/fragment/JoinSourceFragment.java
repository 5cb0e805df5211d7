/*
 * Shows a paged list of goods sources the driver has taken part in, with the tab type passed in
 * through the arguments choosing the status filter. initData turns that type into model and status
 * filters. Each resume calls autoRefresh, which reaches onRefresh, resets to page 1 and calls
 * requestData, while scrolling to the end fetches the page held in start. requestSerial lets only
 * the newest response change the list or the page counter. Tapping a row opens the quote screen
 * for type 0 and the finish-details screen for any other type.
 */
package com.velbera.truckmarket.ui.fragment;

import android.os.Bundle;
import android.view.View;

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
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.GetDriverTakePartInPublishedSourcesListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.GoodsSourceFinishDetailsActivity;
import com.velbera.truckmarket.ui.activity.GoodsSourceQuoteActivity;
import com.velbera.truckmarket.ui.adapter.GoodsSourceAdapter;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import okhttp3.Call;

/**
 *
 *    Desc   : 参与货源
 */
public final class JoinSourceFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {
    /**
     * start is the 1-based page to request next; it advances only after a page that still leaves
     * rows unfetched. sourcesStatus keeps the tab type for the item-click choice.
     */
    private int start = 1, sourcesStatus;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * "-1" marks an unset filter; for model it is sent as null, while status is sent as it stands.
     */
    private String model = "-1", status = "-1", sort = "-1", type = "-1";

    /**
     * 刷新布局
     */
    private SmartRefreshLayout mRlRefresh;
    /**
     * 状态布局
     */
    private StatusLayout mSlStatus;
    /**
     * 列表
     */
    private RecyclerView mRvList;

    private GoodsSourceAdapter mAdapter;

    /**
     * The type is read back under "intent_type" in initData; only 0, 1 and 2 change the default
     * filters.
     */
    public static JoinSourceFragment newInstance(int type) {
        JoinSourceFragment fragment = new JoinSourceFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.join_source_fragment;
    }

    @Override
    protected void initView() {
        mRlRefresh = findViewById(R.id.rl_refresh);
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new GoodsSourceAdapter();
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        // The fragment itself receives pull-to-refresh, so a pull lands in onRefresh and restarts
        // from page 1.
        mRlRefresh.setOnRefreshListener(this);

        initLoadMore();

        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GoodsSourceListBean goodsSourceListBean = (GoodsSourceListBean)adapter.getItem(position);
                if (sourcesStatus == 0){
                    GoodsSourceQuoteActivity.start(requireActivity(), goodsSourceListBean);
                }else {
                    GoodsSourceFinishDetailsActivity.start(requireActivity(), goodsSourceListBean);
                }

            }
        });
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more is not triggered while the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        requestData();
    }

    /**
     * Resetting start makes the next successful response replace the list instead of appending to
     * it.
     */
    public void refreshList()  {
        start = 1;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from page 1 each time the fragment resumes, not only on first
        // display.
        mRlRefresh.autoRefresh();
    }

    @Override
    protected void initData() {
        int type = getInt("intent_type");
        sourcesStatus = type;
        // Example: type 1 sets model "-1" and status "2", so the request carries a null model; any
        // other type keeps status "-1".
        switch (type) {
            case 0:
                model = "0";
                status = "0,1";
                break;
            case 1:
                model = "-1";
                status = "2";
                break;
            case 2:
                model = "-1";
                status = "3,99";
                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The serial is captured per request so that callbacks can tell whether a newer request
        // has started since.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetDriverTakePartInPublishedSourcesListApi()
                        .setPageNum(start)
                        .setPageSize(10)
                        .setModel("-1".equals(model)?null:model)
                        .setStatus(status)
                )
                .request(new HttpCallback<HttpDataRows<GoodsSourceListBean>>(this) {
                    @Override
                    public void onStart(@NonNull Call call) {

                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        // onEnd runs for both success and failure, so the refresh spinner stops
                        // and load-more is re-enabled either way.
                        super.onEnd(call);
                        hideDialog();
                        mRlRefresh.finishRefresh();
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<GoodsSourceListBean> result) {
                        // A stale response is dropped: if a refresh starts while page 2 is
                        // loading, page 2 carries serial 1 against requestSerial 2 and neither
                        // appends to the fresh list nor moves start.
                        if (serial != requestSerial) {
                            return;
                        }
                        if (result.getData() != null){
                            // A total of zero shows the empty layout, whose retry triggers a
                            // refresh.
                            if (result.getData().getTotal() == 0) {
                                showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                            } else {
                                showComplete();
                                // Page 1 replaces the adapter contents; later pages append.
                                if (start == 1){
                                    mAdapter.setList(result.getData().getRows());
                                }else {
                                    mAdapter.addData(result.getData().getRows());
                                }
                                // Example with total 25 and page size 10: after page 1 there are
                                // 10 rows, so start becomes 2; after page 3 there are 25, so
                                // loading ends and start stays 3.
                                if (mAdapter.getData().size() >= result.getData().getTotal()) {
                                    mAdapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                    start++;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(@NonNull Exception e) {
                        super.onFail(e);
                        mAdapter.getLoadMoreModule().loadMoreFail();
                        // Retrying from the error layout triggers a refresh, which restarts from
                        // page 1.
                        showError(layout -> mRlRefresh.autoRefresh());
                    }
                });
    }


    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    /**
     * Shared by the empty state; a retry goes through the same refresh path as a pull.
     */
    private final StatusLayout.OnRetryListener retryClickListener = layout -> mRlRefresh.autoRefresh();

    /**
     * {@link OnRefreshListener}
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }
}
