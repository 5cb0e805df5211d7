/*
 * Shows a paged list of truck orders for the truck id cached in MMKV, with pull-to-refresh and
 * automatic load-more. Pull-to-refresh resets the page to 1 and load-more keeps the current page,
 * and both paths meet in requestJobList. A successful response replaces the rows on page 1,
 * appends them on later pages, then advances the page and decides whether more pages remain. The
 * status layout switches between loading, error, empty and content states. A request serial makes
 * only the newest request's success change the list.
 */
package com.velbera.truckmarket.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.velbera.truckmarket.action.StatusAction;
import app.ui.adapter.TruckOrderAdapter;

import okhttp3.Call;

public final class CommonListRefreshActivity extends AppActivity implements StatusAction,
        OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    private RecyclerView recyclerView;

    /**
     * Next page number to request. At 1 the response replaces the list; it grows only after a
     * successful, non-empty response.
     */
    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    private TruckOrderAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }


    @Override
    public void initData() {
        // Relies on initView having assigned the views. initList must set the refresh listener
        // before autoRefresh, because autoRefresh reaches onRefresh and so the first request.
        initList();
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.RetryListener listener) {

        // Status handling goes through the static helpers of StatusAction, which act on the layout
        // returned by getStatusLayout.
        StatusAction.showLayout(this, drawable, hint, listener);
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);

    }

    @Override
    public void hideLoading() {
        // Hiding the loading state and showing content both end in the same complete state.
        StatusAction.showComplete(this);

    }

    /**
     * Retrying goes through autoRefresh, so it passes through onRefresh and starts again from page
     * 1.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    public void showRetryLayout(StatusLayout.RetryListener listener) {
        StatusAction.showError(this, listener);
    }

    public void showLoadingLayout(int id) {
        StatusAction.showLoading(this, id);
    }


    public void showEmptyLayout(int imageId, int stringId, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, imageId, stringId, listener);
    }

    @Override
    public void showContent() {
        StatusAction.showComplete(this);
    }

    /**
     * 自定义加载更多监听接口
     */
    private void initLoadMore() {
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                reloadPage();
            }
        });// 设置加载监听

        // Load-more fires by itself when the user scrolls near the end of the list.
        this.adapter.getLoadMoreModule().setAutoLoadMore(true);

        // Load-more does not start when the first page does not fill the screen.
        this.adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Does not touch page, so it asks for the page that the last success moved to.
     */
    private void reloadPage() {
        requestJobList();
    }


    private void initList() {
        adapter = new TruckOrderAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));

        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
            }
        });
        // Child views of rows report their clicks to the annotated listener.
        adapter.setOnItemChildClickListener(new ChildClickListener(this));


        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        initLoadMore();

    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshList();
    }

    public void refreshList() {
        // A refresh always starts from page 1, so its rows replace the list instead of being
        // appended.
        page = 1;
        requestJobList();
    }

    private void requestJobList() {
        // Captures this request's number. The success callback compares it with the field, so a
        // slower, older response is dropped.
        final int serial = ++requestSerial;
        // decodeString returns null when nothing is stored under the key, and that null is sent as
        // the truck id.
        String truckid = MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id");
        EasyHttp.get(this)
                .api(new GetJobInfoListApi()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setTruckId(truckid))
                .request(new com.hjq.http.listener.HttpCallback<HttpDataRows<TruckOrderBean>>(this) {


                    @Override
                    public void onFail(Exception e1) {
                        super.onFail(e1);
                        // Only the first page's failure covers the screen with the error layout. A
                        // failed later page keeps the rows already shown.
                        adapter.getLoadMoreModule().loadMoreFail();
                        if (page == 1) {
                            showRetryLayout(retryListener);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure. It stops the refresh indicator and
                        // turns load-more back on.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);

                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> data) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // An empty total shows the empty layout and leaves page unchanged, so a
                        // retry asks for the same page again.
                        if (data.getData().getTotal() == 0) {
                            showEmptyLayout(R.drawable.status_empty_ic,
                                    R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            if (page == 1) {
                                adapter.setList(data.getData().getRows());
                            } else {
                                adapter.addData(data.getData().getRows());
                            }

                            // For example, a page with 10 rows calls loadMoreComplete and allows
                            // another load, while a page with 7 rows calls loadMoreEnd and stops
                            // further loading.
                            if (data.getData().getRows().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();//隐藏加载布局，不再加载

                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();//本次加载完成会继续上拉加载
                            }
                            // Advanced only after rows were applied, so the next load-more asks
                            // for the following page.
                            page++;
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }
}
