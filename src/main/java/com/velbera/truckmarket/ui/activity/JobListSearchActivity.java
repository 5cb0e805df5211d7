/*
 * Shows a paged list of consign details for the statement id passed in the launching intent.
 * initData reads the id, builds the list and starts a pull refresh. onRefresh resets to page 1 and
 * requests it, and reaching the list end asks for the next page. Both paths share pageIndex, which
 * advances only after a page arrives, and requestSerial, which makes the callbacks of any
 * superseded request do nothing.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetConsignDetailListBySettleIdApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.ConsignDetailBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import app.ui.adapter.ConsignDetailAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class JobListSearchActivity extends AppActivity implements StatusAction, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    /**
     * Read from the "intent_id" extra in initData and sent as the statement id with every page
     * request.
     */
    private String intentId;

    // Page to request next; reset to 1 on refresh
    private int pageIndex = 1;

    // Increases with every request; only the latest request may update the list
    private int requestSerial;

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ConsignDetailAdapter adapter;

    private void loadData() {
        requestConsignDetails();
    }

    private void requestConsignDetails() {
        // Each call captures its own serial. If load more sends request 3 and a refresh then sends
        // request 4, the late answer to 3 sees requestSerial 4 and is dropped, so an old page is
        // never added to the refreshed list.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetConsignDetailListBySettleIdApi()
                        .setPageNum(pageIndex)
                        .setPageSize(10)
                        .setStatementId(intentId))
        .request(new HttpCallback<HttpDataRows<ConsignDetailBean>>(this) {

            @Override
            public void onSucceed(HttpDataRows<ConsignDetailBean> resultDataRows) {
                if (serial != requestSerial) {
                    return;
                }
                // An empty result shows the empty status with a retry that refreshes, and returns
                // before pageIndex advances.
                if (resultDataRows.getData().getTotal() == 0) {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                    return;
                }
                showComplete();
                // The first page replaces the list, later pages are appended
                if (pageIndex == 1) {
                    adapter.setList(resultDataRows.getData().getRows());
                } else {
                    adapter.addData(resultDataRows.getData().getRows());
                }
                // A page shorter than the page size means there is nothing more to load
                if (resultDataRows.getData().getRows().size() < 10) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Advanced only on success, so a failed page is requested again on the next load
                // more.
                pageIndex++;
            }

            @Override
            public void onEnd(Call call) {
                if (serial != requestSerial) {
                    return;
                }
                // onEnd runs after success or failure, so the refresh spinner always stops. It
                // also turns load more back on after reloadFirstPage turned it off.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onFail(Exception e) {
                if (serial != requestSerial) {
                    return;
                }
                super.onFail(e);
                adapter.getLoadMoreModule().loadMoreFail();
                // The error view would cover the rows already loaded, so it is shown
                // only when page 1 fails.
                if (pageIndex == 1) {
                    // Retrying from the error view goes through autoRefresh, which reaches
                    // onRefresh and reloads from page 1.
                    showError(new StatusLayout.RetryListener() {
                        @Override
                        public void onRetry(StatusLayout layout) {
                            retryLoad(layout);
                        }
                    });
                }
            }

            private void retryLoad(StatusLayout layout) {
                refreshLayout.autoRefresh();
            }
        });
    }

    public void reloadFirstPage() {
        pageIndex = 1;
        // Load more stays off while page 1 reloads, so no next-page request is sent against the
        // old pageIndex until onEnd turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        requestConsignDetails();
    }

    @Log
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, JobListSearchActivity.class);
        // Uses the same key that initData reads.
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.job_list_search_activity;
    }

    @Override
    public void initData() {
        intentId = getString("intent_id");
        // A missing or empty id closes the screen before any view is set up or any request is
        // sent.
        if (dev.utils.common.StringUtils.isEmpty(intentId)) {
            toast("数据错误！");
            finish();
            return;
        }
        initViews();

        // This needs the refresh listener that initViews registers, so the refresh animation also
        // fires onRefresh and loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        refreshLayout = findViewById(R.id.rl_refresh);
        recyclerView = findViewById(R.id.rv_list);
    }

    private void initViews() {
        adapter = new ConsignDetailAdapter();

        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item clicks are accepted but do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // Load more fires by itself when the last item is reached. It does not fire when the rows
        // do not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadFirstPage();
    }


    /**
     * Used by the empty status; it restarts from page 1 through a pull refresh.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };
}
