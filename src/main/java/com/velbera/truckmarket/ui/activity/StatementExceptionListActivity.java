/*
 * Lists the exceptions recorded against one statement, whose id comes from the intent, and opens
 * the detail screen for a tapped item. Every onResume triggers autoRefresh, and the refresh
 * listener calls loadList, so the list is fetched again whenever the screen returns, including
 * after the detail or report screens close. loadList fetches the rows in one request and replaces
 * the adapter contents. Failures and empty results swap in the status layout with a retry that
 * refreshes again. The type extra decides whether the report button is hidden (1) or the report
 * screen opens at once (2).
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetStatementExceptionListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import app.ui.adapter.StatementExceptionAdapter;
import com.velbera.truckmarket.ui.model.StatementExceptionBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

public final class StatementExceptionListActivity extends AppActivity implements StatusAction, OnRefreshListener {

    /**
     * Writes the two extras that initData reads back under the same keys.
     */
    @Log
    public static void start(Context context, int type, String id) {
        Intent intent = new Intent(context, StatementExceptionListActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private Button reportButton;
    private StatementExceptionAdapter adapter;

    private int listType;
    private String recordId;

    // 重试布局点击监听
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.exception_list;
    }

    @Override
    public void initData() {
        // A missing type defaults to 1, which hides the report button.
        listType = getInt("intent_type", 1);
        recordId = getString("intent_id");
        // The statement id is required because every list request filters on it.
        if (recordId == null) {
            toast("对账单ID数据错误！");
            finish();
            return;
        }

        // Type 2 opens the report screen on top straight away while this list still loads
        // underneath; types other than 1 and 2 leave the button as the layout defines it.
        if (listType == 2) {
            ReportStatementExceptionActivity.start(this, recordId);
        } else if (listType == 1) {
            reportButton.setVisibility(View.GONE);
        }
        // Creates the adapter and attaches the refresh listener that the resume-triggered
        // autoRefresh relies on.
        setupRecyclerView();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);

        reportButton = findViewById(R.id.btn_exception_report);
        setOnClickListener(reportButton);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == reportButton) {
            ReportStatementExceptionActivity.start(this, recordId);
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * These overrides forward to the StatusAction defaults, which act on the layout returned by
     * getStatusLayout.
     */
    @Override
    public void showError(StatusLayout.RetryListener retryListener) {
        StatusAction.super.showError(retryListener);
    }

    @Override
    public void showLayout(int drawableId, int messageId, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(drawableId, messageId, listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence message, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(drawable, message,listener);
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showLoading(int count) {
        StatusAction.super.showLoading(count);
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    /**
     * Both pull-to-refresh and autoRefresh end up here.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes records added or revoked on other screens appear when
        // the user comes back.
        refreshLayout.autoRefresh();
    }

    public void refreshList() {
        loadList();
    }

    /**
     * Only the statement id is sent, with no page parameters, so each call fetches the list
     * afresh.
     */
    private void loadList() {
        EasyHttp.get(this)
                .api(new GetStatementExceptionListApi()
                        .setStatementId(recordId))
                .request(new HttpCallback<HttpDataRows<StatementExceptionBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The failure retry also goes through autoRefresh, so the spinner and the
                        // onEnd cleanup behave the same way.
                        showError(layout -> {
                            refreshLayout.autoRefresh();
                        });
                    }

                    @Override
                    public void onSucceed(HttpDataRows<StatementExceptionBean> result) {
                        // A total of 0 shows the empty illustration; returning skips setList, so
                        // the adapter keeps whatever rows it held before.
                        if (result.getData().getTotal() == 0) {
                            showLayout(
                                    R.drawable.status_empty_ic,
                                    R.string.status_layout_no_data,
                                    retryListener
                            );
                            return;
                        }
                        showComplete();
                        // setList replaces the rows rather than appending them, so repeated
                        // refreshes never duplicate entries.
                        adapter.setList(result.getData().getRows());
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Stops the refresh spinner after both success and failure.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void setupRecyclerView() {
        adapter = new StatementExceptionAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        // 设置线型管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter only holds StatementExceptionBean rows, so the cast matches what
                // setList supplied.
                StatementExceptionBean item = (StatementExceptionBean) adapter.getItem(position);
                StatementExceptionDetailActivity.launch(getActivity(), item);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    private void setupRefresh() {
        // Reaching the end of the list calls reloadList, which repeats the same full fetch.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadList();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not fire while the rows do not fill a page.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Runs the same request as refreshList, with no offset or page.
     */
    private void reloadList() {
        loadList();
    }
}
