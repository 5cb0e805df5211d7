/*
 * Shows a paged, pull-to-refresh list of truck orders fetched from the job-info list API, with a
 * status layout for the empty and content states. initView finds the views and wires the adapter,
 * animation and listeners, and initData then starts an automatic refresh whose callback resets
 * pageIndex to 1 and requests the first page. Scrolling to the end fires load-more, which requests
 * the page at the current pageIndex. Each non-empty success either replaces the rows (page 1) or
 * appends them, then advances pageIndex. requestSerial is shared by all requests so that only the
 * newest response is applied.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.TruckOrderAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.widget.StatusLayout;

import okhttp3.Call;

/**
 * StatusAction is implemented by handing each show method to the interface's static helpers with
 * this fragment, so they act on statusLayout.
 */
public final class CommonListRefreshFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private TruckOrderAdapter adapter;
    /**
     * One-based number of the next page to request; reload sets it back to 1 and each non-empty
     * success advances it.
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    @Override
    public void initData() {
        // autoRefresh shows the refresh header and calls onRefresh, so the first load takes the
        // same path as a pull-down; initView must already have assigned refreshLayout.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    private void initList() {
        adapter = new TruckOrderAdapter();
        int resId = com.hjq.base.R.anim.layout_fall_down;
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(requireActivity(), resId);
        //设置动画
        recyclerView.setLayoutAnimation(animationController);
        //动画执行,放在数据请求完之前
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Clicks on a whole row are accepted and ignored; only clicks on child views do work,
        // through ItemChildClickListener.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        recyclerView.setAdapter(adapter);
        // A pull-down now calls onRefresh, which calls reload.
        refreshLayout.setOnRefreshListener(this);

        // 设置加载更多监听
        bindListeners();
    }

    /**
     * 底部下拉加载相关
     */
    private void bindListeners() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Auto load-more asks for the next page as the list nears its end, while the next line
        // keeps the load-more footer off when the rows do not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * pageIndex is not reset here, so after pages 1 and 2 succeeded this asks for page 3.
     */
    private void loadNextPage() {
        requestJobList();
    }

    public static CommonListRefreshFragment newInstance() {
        return new CommonListRefreshFragment();
    }

    /**
     * Retrying from the empty view reruns the whole refresh from page 1.
     */
    private final StatusLayout.RetryListener emptyRetryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    private void requestJobList() {
        // The truck id is read from the "cache_user" MMKV store on every request, so a changed id
        // applies to the next page fetched.
        String truckId = MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id");
        // Pre-increment gives each request its own serial; if a refresh (serial 4) starts while a
        // page load (serial 3) is in flight, the serial 3 response no longer matches and is
        // dropped.
        final int serial = ++requestSerial;
        // The page size of 10 must match the "fewer than 10 rows" end-of-data check in onSucceed.
        EasyHttp.get(this).api(new GetJobInfoListApi().setPageNum(pageIndex).setPageSize(10).setTruckId(truckId))
                .request(new HttpCallback<HttpDataRows<TruckOrderBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The load-more footer is marked failed for any failed request, a refresh
                        // included.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // Retrying from the status layout after a failure restarts with a refresh
                        // from page 1.
                        setRetryListener(this::retry);
                    }

                    private void retry(StatusLayout statusLayout) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                        // A stale response returns here before it can change the adapter or
                        // pageIndex.
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty view and leaves pageIndex unchanged, so a
                        // later load asks for the same page again.
                        if (result.getData().getTotal() == 0) {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, emptyRetryListener);
                        } else {
                            showContent();
                            // pageIndex 1 means a refresh, so setList replaces the old rows; any
                            // later page is appended.
                            if (pageIndex == 1) {
                                adapter.setList(result.getData().getList());
                            } else {
                                adapter.addData(result.getData().getList());
                            }
                            // 是否有下一页数据
                            if (result.getData().getList().size() < 10) {
                                // 不足一页，没有更多数据
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // 本页加载完成
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advanced only after a non-empty success, e.g. a full page 2 makes
                            // the next load ask for page 3; a short page also advances it, but
                            // loadMoreEnd has already stopped further loads.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Ends the pull-down animation whatever the outcome.
                        refreshLayout.finishRefresh();
                        // Load-more is enabled again once each request ends.
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Resetting pageIndex first makes onSucceed replace the list instead of appending to it.
     */
    public void reload() {
        pageIndex = 1;
        requestJobList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        // initView must run before initData, since initData, onRefresh and the request callbacks
        // all use these fields.
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        initList();
    }


    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void showEmpty() {
        StatusAction.showEmpty(this);
    }

    @Override
    public void showEmpty(int iconRes, int textId, StatusLayout.RetryListener listener) {
        StatusAction.showEmpty(this, iconRes, textId, listener);
    }

    @Override
    public void showStatus(int drawableId) {
        // The drawable id goes to the loading helper of StatusAction.
        StatusAction.showLoading(this, drawableId);
    }

    @Override
    public void showStatus(Drawable drawable, CharSequence stringId, StatusLayout.RetryListener listener) {
        StatusAction.showLayout(this, drawable, stringId, listener);
    }

    @Override
    public void showContent() {
        StatusAction.showComplete(this);
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener retryListener) {
        StatusAction.setOnRetryListener(this, retryListener);
    }
}
