/*
 * Shows a paged list of work-order records, fetched ten at a time through EasyHttp, with the type
 * passed to newInstance sent as the status filter. Pull-to-refresh, onResume and the empty-state
 * and error retries all call autoRefresh, which reaches onRefresh, resets pageIndex to 1 and loads
 * the first page. Scrolling near the end makes the adapter's load-more module load the page at the
 * current pageIndex. pageIndex and requestSerial are the shared state: each applied response
 * replaces or appends rows and advances pageIndex, and any response whose serial is no longer the
 * latest is dropped. Tapping a row opens its detail screen.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.base.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetComplaintListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.WorkOrderDetailActivity;
import com.velbera.truckmarket.ui.model.WorkOrderListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import app.ui.adapter.ComplaintAdapter;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.action.StatusAction;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Create it through newInstance, which stores the type under the key that initData reads back.
 */
public final class ComplaintListFragment
        extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ComplaintAdapter adapter;
    /**
     * This is the next page to request, counting from 1. It is reset to 1 by refreshFromStart and
     * advanced after each non-empty successful response. Page 1 replaces the list, and any later
     * page is appended to it.
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    /**
     * The status filter sent with every request. It is read once in initData from the fragment
     * arguments.
     */
    private int fragmentType;
    /**
     * This retry is attached to the empty-state view. It uses the same autoRefresh path as a pull,
     * so the list restarts from page 1.
     */
    private final StatusLayout.OnRetryListener statusRetryListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    public static ComplaintListFragment newInstance(int type) {
        ComplaintListFragment fragment = new ComplaintListFragment();
        Bundle args = new Bundle();
        args.putInt("intent_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.velbera.truckmarket.R.layout.complaint_list_fragment;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);
        setupRecyclerView();
    }

    @Override
    public void initData() {
        fragmentType = getInt("intent_type");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one. The list is therefore reloaded from
        // page 1 each time the fragment returns to the foreground.
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshFromStart();
    }

    /**
     * pageIndex must be reset before loading. loadComplaintList reads it when building the
     * request, and the success handler checks pageIndex == 1 to choose between replacing and
     * appending.
     */
    public void refreshFromStart() {
        pageIndex = 1;
        loadComplaintList();
    }

    private void setupRecyclerView() {
        adapter = new ComplaintAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Rows are cast to WorkOrderListBean, the row type this list's request delivers to
                // the adapter.
                WorkOrderListBean bean = (WorkOrderListBean) adapter.getItem(position);
                WorkOrderDetailActivity.start(getAttachActivity(), bean);
            }
        });
        recyclerView.setAdapter(adapter);
        // The fragment is its own refresh listener, so a pull lands in onRefresh.
        refreshLayout.setOnRefreshListener(this);
        setupRefreshListeners();
    }

    private void setupRefreshListeners() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadComplaints();
            }
        });
        // Load-more fires automatically as the last row comes near. It is not offered when the
        // first page does not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadComplaints() {
        loadComplaintList();
    }

    private void loadComplaintList() {
        // The page size doubles as the end-of-data test: a page with fewer rows than this ends
        // load-more.
        int pagesize = 10;
        // The serial is taken before sending so the callback can tell if a newer request started
        // meanwhile. For example, a pull (serial 3) made while page 2 (serial 2) is in flight
        // makes the page-2 response return early.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetComplaintListApi()
                        .setPageNum(pageIndex)
                        .setStatus(fragmentType)
                        .setPageSize(pagesize))
                .request(new HttpCallback<HttpDataRows<WorkOrderListBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // This runs after success and failure alike, so the pull spinner stops and
                        // load-more is re-enabled either way.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<WorkOrderListBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of zero shows the empty view instead of the list. pageIndex is
                        // left unchanged.
                        if (result.getData().getTotal() == 0) {
                            showEmptyState(com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data, statusRetryListener);
                        } else {
                            hideLoadingState();
                            if (pageIndex == 1) {
                                adapter.setList(result.getData().getRows());
                            } else {
                                adapter.addData(result.getData().getRows());
                            }
                            // With pagesize 10, a page of 7 rows calls loadMoreEnd, so no further
                            // page is requested. Exactly 10 rows keeps load-more open, and the
                            // next page then decides: if it returns no rows, that ends it.
                            if (result.getData().getRows().size() < pagesize) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // pageIndex is advanced only after the rows are applied, so a failed
                            // page is requested again at the same index.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onFail(@NonNull Exception e) {
                        super.onFail(e);
                        // Marks the footer as failed so the user can retry from it. pageIndex was
                        // not advanced, so the retry asks for the same page.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageIndex == 1) {
                            // Retrying from the error view goes through autoRefresh and restarts
                            // at page 1.
                            showError(statusLayout -> {
                                refreshLayout.autoRefresh();
                            });
                        }
                    }
                });
    }

    /** Hides the state page and shows the list. */
    private void hideLoadingState() {
        showComplete();
    }
}
