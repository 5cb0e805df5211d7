/*
 * Shows a paged, pull-to-refresh list of goods sources published by the boss, filtered by the int
 * passed under "intent_type". Every resume triggers autoRefresh, whose onRefresh resets page to 1
 * and requests again, while scrolling to the list end asks for the current page through the
 * load-more module. requestGoodsSources posts a page size of 10 with the type as status, and its
 * callback either replaces or appends rows, then advances page only while more rows remain. A
 * reply whose captured page no longer matches page is dropped, and a failure or an empty result
 * offers a retry that restarts through pull-to-refresh.
 */
package app.jobmanagement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetBossPublishedSourcesListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.boss.MyPublishGoodsSourceActivity;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.GoodsSourceAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 老板发布的货源列表
 */
public final class BossGoodsSourceFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private GoodsSourceAdapter adapter;
    /**
     * Read from the arguments in initData and also handed to the detail screen on item click.
     */
    private int goodsType;
    /**
     * Next page to request; refreshData resets it to 1 and a successful reply advances it only
     * while more rows remain.
     */
    private int page = 1;
    //"-1" 时不传该参数
    private String sourceFilter = "-1";
    /**
     * Sent as the request status; initData overwrites it with goodsType as a string, e.g. 3
     * becomes "3".
     */
    private String typeFilter = "-1";
    private String regionFilter = "-1";
    private String statusFilter = "-1";

    @Override
    public int getLayoutId() {
        return R.layout.join_source_fragment;
    }

    @Override
    public void initData() {
        // Expects the argument set by newInstance.
        goodsType = getInt("intent_type");
        typeFilter = goodsType + "";
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        setupList();
    }

    private void setupList() {
        adapter = new GoodsSourceAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        // Pull-to-refresh goes through onRefresh, which restarts at page 1.
        refreshLayout.setOnRefreshListener(this);
        setupRefresh();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
                GoodsSourceListBean goodsSourceListBean = (GoodsSourceListBean) adapter.getItem(position);
                MyPublishGoodsSourceActivity.start(requireActivity(), goodsType, goodsSourceListBean);
            }
        });
    }

    private void setupRefresh() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                retryLoad();
            }
        });
        // Load-more fires automatically at the list end, but not while the loaded rows do not fill
        // the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, including after coming back from the
        // detail screen.
        refreshLayout.autoRefresh();
    }

    private void retryLoad() {
        requestGoodsSources();
    }

    public static BossGoodsSourceFragment newInstance(int intentType) {
        BossGoodsSourceFragment bossJoinMySourceFragment = new BossGoodsSourceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", intentType);
        bossJoinMySourceFragment.setArguments(bundle);
        return bossJoinMySourceFragment;
    }

    //老板-我的发布列表接口
    private void requestGoodsSources() {
        // Captured so the callback can tell whether a refresh reset page while this request was in
        // flight, e.g. page 3 is requested, then a pull-to-refresh sets page back to 1 before the
        // reply arrives.
        final int requestPage = page;
        EasyHttp.post(this)
                .api(new GetBossPublishedSourcesListApi()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setModel("-1".equals(sourceFilter) ? null : sourceFilter)
                        .setStatus(typeFilter)
                )
                .request(new HttpCallback<HttpDataRows<GoodsSourceListBean>>(this) {
                    @Override
                    public void onEnd(Call e1) {
                        super.onEnd(e1);
                        // Runs after success and failure alike: stops the refresh spinner and lets
                        // load-more fire again.
                        hideDialog();
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<GoodsSourceListBean> rows) {
                        // A reply for a page other than the current one is left out.
                        if (requestPage != page) {
                            return;
                        }
                        if (rows.getData() != null) {
                            if (rows.getData().getTotal() == 0) {
                                // A total of 0 shows the empty state, whose retry button triggers
                                // pull-to-refresh.
                                showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, BossGoodsSourceFragment.this.retryListener);
                            } else {
                                hideLoading();
                                // The first page replaces the list so a refresh drops old rows;
                                // later pages append.
                                if (page == 1) {
                                    adapter.setList(rows.getData().getRows());
                                } else {
                                    adapter.addData(rows.getData().getRows());
                                }
                                // Compares the loaded count with the server total: with a total of
                                // 25, successive replies leave 10, 20 and 25 items, so page goes 1
                                // to 2 to 3 and the third reply ends load-more without advancing.
                                if (adapter.getData().size() >= rows.getData().getTotal()) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                    page++;
                                }
                            }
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
                        // Marks the load-more footer as failed, and setRetryAction points the
                        // status layout's retry at a fresh pull-to-refresh.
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
        refreshData();
    }

    public void refreshData() {
        // Resetting page before requesting makes the reply replace the list instead of appending
        // to it.
        page = 1;
        requestGoodsSources();
    }

}
