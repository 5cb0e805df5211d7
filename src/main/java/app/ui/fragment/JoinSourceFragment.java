/*
 * Shows a paged, pull-to-refresh list of the goods sources the driver joined, filtered by a type
 * passed in the fragment arguments. initData turns that type into model and status filters.
 * initView wires up the refresh layout, the adapter's load-more module and item clicks, and every
 * resume starts a refresh. Refresh resets the page to 1, while load-more reuses the current page.
 * Both go through requestSourceList, whose callback replaces or appends rows, advances the page,
 * and drops responses that a newer request has superseded. The static accessors let the lambdas
 * and the callback reach the fragment's state.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetDriverTakePartInPublishedSourcesListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.GoodsSourceFinishDetailsActivity;
import com.velbera.truckmarket.ui.activity.GoodsSourceQuoteActivity;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.ui.adapter.GoodsSourceAdapter;

import okhttp3.Call;

/**
 * Lists the goods sources the driver has taken part in.
 */
public final class JoinSourceFragment
        extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    private static final String INTENT_TYPE = "intent_type";

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private GoodsSourceAdapter adapter;

    /**
     * Type read from the arguments; on item click, type 0 opens the quote screen and any other
     * value opens the finish-details screen.
     */
    private int sourceType;
    /**
     * Page to request next; on success, page 1 replaces the list and any higher page appends to
     * it.
     */
    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    /**
     * "-1" stays the value when initData's switch matches no case, and for modelParam it is sent
     * as null, meaning no model filter.
     */
    private String modelParam = "-1";
    private String statusParam = "-1";
    private String auditStatusParam = "-1";
    private String extraParam = "-1";
    /**
     * Stores key under INTENT_TYPE so that initData can read it back once the fragment is created.
     */
    public static JoinSourceFragment newInstance(final int key) {
        final JoinSourceFragment tFragment = new JoinSourceFragment();
        final Bundle mArguments = new Bundle();
        mArguments.putInt(INTENT_TYPE, key);
        tFragment.setArguments(mArguments);
        return tFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.join_source_fragment;
    }

    @Override
    public void initData() {
        this.sourceType = getInt(INTENT_TYPE);
        // Each type filters by model and a comma-separated list of statuses
        switch (this.sourceType) {
            case 0:
                this.modelParam = "0";
                this.statusParam = "0,1";
                break;
            case 1:
                this.modelParam = "-1";
                this.statusParam = "2";
                break;
            case 2:
                this.modelParam = "-1";
                this.statusParam = "3,99";
                break;
        }
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        initList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes; autoRefresh reaches onRefresh through
        // the listener set in initList, and it needs initView to have assigned refreshLayout
        // first.
        refreshLayout.autoRefresh();
    }

    private void initList() {
        adapter = new GoodsSourceAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            GoodsSourceListBean bean = (GoodsSourceListBean) quickAdapter.getItem(position);
            // Reads the type through the static accessor; type 0 goes to quoting, and every other
            // type goes to the finished-source details.
            if (getSourceType(JoinSourceFragment.this) == 0) {
                GoodsSourceQuoteActivity.start(requireActivity(), bean);
            } else {
                GoodsSourceFinishDetailsActivity.start(requireActivity(), bean);
            }
        });
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore(JoinSourceFragment.this));
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not fire when the first page is too short to fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        refreshSourceList();
    }

    public void refreshSourceList() {
        page = 1;
        requestSourceList();
    }

    /**
     * Unlike refreshSourceList, this keeps page as it is, because the success callback already
     * advanced it after a page that left rows outstanding.
     */
    private void requestMore() {
        requestSourceList();
    }

    /**
     * Requests the current page of joined goods sources.
     */
    private void requestSourceList() {
        // Pre-increment, so the callback compares against the serial taken for this exact request;
        // a refresh started while a load-more is in flight causes the older response to be
        // discarded.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetDriverTakePartInPublishedSourcesListApi()
                        .setPageNum(page)
                        .setPageSize(10)
                        // "-1" means no model filter
                        .setModel("-1".equals(modelParam) ? null : modelParam)
                        .setStatus(statusParam)
                )
                .request(new HttpCallback<HttpDataRows<GoodsSourceListBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataRows<GoodsSourceListBean> data) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A missing data body leaves the list untouched; onEnd still finishes the
                        // refresh.
                        if (data.getData() == null) return;
                        // A total of zero shows the empty view, whose retry listener starts
                        // another refresh.
                        if (data.getData().getTotal() == 0) {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            return;
                        }
                        showContent();
                        if (getPage(JoinSourceFragment.this) == 1) {
                            getAdapter(JoinSourceFragment.this).setList(data.getData().getRows());
                        } else {
                            getAdapter(JoinSourceFragment.this).addData(data.getData().getRows());
                        }
                        // With a total of 25 and a page size of 10, page 1 sets 10 rows and moves
                        // to page 2. Page 2 appends to make 20 and moves to page 3. Page 3 appends
                        // to make 25, which reaches the total, so loading ends and page stays 3.
                        if (getAdapter(JoinSourceFragment.this).getData().size() >= data.getData().getTotal()) {
                            getAdapter(JoinSourceFragment.this).getLoadMoreModule().loadMoreEnd();
                        } else {
                            getAdapter(JoinSourceFragment.this).getLoadMoreModule().loadMoreComplete();
                            incrementPage(JoinSourceFragment.this);
                        }
                    }

                    // Runs when a request ends, stale responses included, stopping the refresh
                    // indicator and re-enabling load-more.
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                        getRefreshLayout(JoinSourceFragment.this).finishRefresh();
                        getAdapter(JoinSourceFragment.this).getLoadMoreModule().setEnableLoadMore(true);
                    }

                    // Left empty without calling super, so the base callback's start handling does
                    // not run for these requests.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks the load-more footer as failed and points the status layout's
                        // retry at a fresh refresh.
                        getAdapter(JoinSourceFragment.this).getLoadMoreModule().loadMoreFail();
                        setRetryListener(layout -> getRefreshLayout(JoinSourceFragment.this).autoRefresh());
                    }
                });

    }

    /**
     * Retry action for the empty view; it restarts loading from page 1 by way of autoRefresh.
     */
    private final StatusLayout.RetryListener retryListener = layout -> getRefreshLayout(JoinSourceFragment.this).autoRefresh();


    public static int getSourceType(JoinSourceFragment fragment) {
        return fragment.sourceType;
    }

    public static void onLoadMore(JoinSourceFragment fragment) {
        fragment.requestMore();
    }

    public static StatusLayout.RetryListener getRetryListener(JoinSourceFragment fragment) {
        return fragment.retryListener;
    }

    public static int getPage(JoinSourceFragment fragment) {
        return fragment.page;
    }

    /**
     * Returns the page number from before the increment; the one caller ignores the result.
     */
    public static int incrementPage(JoinSourceFragment fragment) {
        return fragment.page++;
    }

    public static GoodsSourceAdapter getAdapter(JoinSourceFragment fragment) {
        return fragment.adapter;
    }

    public static SmartRefreshLayout getRefreshLayout(JoinSourceFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void hideLoading() {
        StatusAction.super.hideLoading();
    }

    @Override
    public void showContent() {
        StatusAction.super.showContent();
    }

    /**
     * Supplies the layout that the StatusAction default methods act on.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty(int imageId, int stringId, StatusLayout.RetryListener retryListener) {
        StatusAction.super.showEmpty(imageId, stringId, retryListener);
    }

    @Override
    public void showError(Drawable drawable, CharSequence text, StatusLayout.RetryListener retryListener) {
        StatusAction.super.showError(drawable, text, retryListener);
    }

    @Override
    public void setRetryListener(StatusLayout.RetryListener retryListener) {
        StatusAction.super.setRetryListener(retryListener);
    }

    // Nothing calls this; StatusAction has no status modes.
    public void setStatusMode(int status) {
    }
}
