/*
 * Shows one statement's header fields above a paged list of its consignment details, and lets the
 * user confirm the statement or open its exception list. start packs a type and the statement into
 * the intent; initData reads them back, builds the header and list, and calls autoRefresh.
 * autoRefresh goes through onRefresh and resetAndLoad to loadConsignList for page 1, and later
 * pages come from the adapter's load-more callback. onResume fetches the full statement again and
 * rebinds the header. initData uses bottomLayout and refreshLayout, which initView finds, so
 * initView has to run first.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.SlantedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetConsignDetailListApi;
import com.velbera.truckmarket.http.api.GetStatementDetailApi;
import com.velbera.truckmarket.http.api.ReportStatementConfirmationApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.ConsignDetailBean;
import com.velbera.truckmarket.ui.model.ReconciliationBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.ui.adapter.ConsignDetailAdapter;

import dev.utils.common.DateUtils;

import okhttp3.Call;

/**
 * desc   : 对账单详情
 */
public final class StatementDetailActivity extends AppActivity implements StatusAction, OnRefreshListener {

    /**
     * Next page number to request. resetAndLoad sets it back to 1, and each successful non-empty
     * page adds one, so after a first page of 10 rows it is 2.
     */
    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;


    @Override
    public int getLayoutId() {
        return R.layout.reconciliation_detail_activity;
    }

    @Override
    public void initData() {
        // This is only the initial copy: loadDetail replaces it with the server's version, and
        // every request reads statement.id from it.
        statement = (ReconciliationBean) getParcelable(INTENT_DATA);
        type = getInt(INTENT_TYPE);
        // Every request needs the id, so without it the screen closes before any header binding or
        // loading.
        if (statement == null || statement.id == null) {
            toast("数据错误");
            finish();
            return;
        }

        // Type 1 hides the confirm and report buttons, and onRightClick passes the same type on to
        // the exception list.
        if (type == 1) {
            bottomLayout.setVisibility(View.GONE);
        }
        initHeaderAndList();
        // Runs after initHeaderAndList has set the refresh listener, so the automatic refresh
        // reaches onRefresh and loads page 1.
        refreshLayout.autoRefresh();

    }

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private LinearLayoutCompat bottomLayout;
    private AppCompatButton reportExceptionButton;
    private AppCompatButton sureButton;
    private View headView;
    private ConsignDetailAdapter adapter;
    private SlantedTextView abnormalView;
    private ShapeTextView createTimeView;
    private AppCompatTextView billNoView;
    private AppCompatTextView totalAmountView;
    private ShapeTextView typeView;//结算周期
    private LinearLayout dateLayout;
    private TextView dateStartView;
    private TextView dateEndView;
    private AppCompatTextView accountantDateView;
    private AppCompatTextView totalView;
    private ShapeTextView jobTypeView;

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        bottomLayout = findViewById(R.id.ll_bottom_btn);
        reportExceptionButton = findViewById(R.id.sb_report_exception);
        sureButton = findViewById(R.id.sb_sure);
        // Both buttons share onClick, which treats any view other than the report button as the
        // confirm button.
        setOnClickListener(reportExceptionButton, sureButton);
    }

    private void initHeaderAndList() {
        adapter = new ConsignDetailAdapter();
        // Inflated without a parent and attached below as the adapter header. bindHeader fills it
        // at once from the intent data, before the detail request answers.
        headView = LayoutInflater.from(this).inflate(R.layout.reconiliation_detail_headview, null);
        createTimeView = headView.findViewById(R.id.tv_create_time);
        abnormalView = headView.findViewById(R.id.iv_is_abnormal);
        billNoView = headView.findViewById(R.id.tv_bill_no);
        totalAmountView = headView.findViewById(R.id.tv_total_amount);
        dateLayout = headView.findViewById(R.id.ll_date);
        dateStartView = headView.findViewById(R.id.tv_date_start);
        dateEndView = headView.findViewById(R.id.tv_date_end);
        typeView = headView.findViewById(R.id.tv_type);
        totalView = headView.findViewById(R.id.tv_total);
        accountantDateView = headView.findViewById(R.id.tv_accountant_date);
        jobTypeView = headView.findViewById(R.id.tv_job_type);
        bindHeader();

        //设置layout动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
        });
        // The empty view only appears while setUseEmpty is true, and loadConsignList switches that
        // on or off depending on the total count.
        adapter.addHeaderView(headView);
        adapter.setEmptyView(R.layout.empty_view);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        initListLoadMore();
    }

    /**
     * 列表的加载更多
     */
    private void initListLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> reloadList());
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // A first page that doesn't fill the screen won't trigger more loading by itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 加载更多
     */
    private void reloadList() {
        // Keeps the current page value, so this asks for the page after the last one loaded.
        loadConsignList();
    }

    /**
     * 重新加载
     */
    private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            // Retries go through the pull-to-refresh path, so a retry after an error starts again
            // from page 1.
            refreshLayout.autoRefresh();
        }
    };

    public void resetAndLoad() {
        page = 1;
        loadConsignList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndLoad();
    }

    /**
     * These status methods only forward to the StatusAction defaults, which work on the layout
     * returned by getStatusLayout.
     */
    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    @Override
    public void showError(StatusLayout.RetryListener listener) {
        StatusAction.super.showError(listener);
    }

    @Override
    public void showLoading(int animResId) {
        StatusAction.super.showLoading(animResId);
    }

    @Override
    public void showLayout(int animResId, int backgroundColor, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(animResId, backgroundColor, listener);
    }

    @Override
    public void showLayout(Drawable statusDrawable, CharSequence statusHint, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(statusDrawable, statusHint, listener);
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The title bar opens the exception list with this screen's type, while the report button
        // always passes 2.
        StatementExceptionListActivity.start(getContext(), type, statement.id);
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == reportExceptionButton) {
            StatementExceptionListActivity.start(getContext(), 2, statement.id);
        } else {
            showConfirmDialog();
        }
    }

    private int type;

    @Log
    public static void start(Context context, int type, ReconciliationBean bean) {
        Intent intent = new Intent(context, StatementDetailActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_DATA, bean);
        context.startActivity(intent);
    }

    private static final String INTENT_TYPE = "intent_type";
    private static final String INTENT_DATA = "intent_data";

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first. The header therefore shows intent data first,
        // then server data, and it refreshes again on return from the exception list.
        loadDetail();
    }

    private ReconciliationBean statement;

    /**
     * 详情
     */
    private void loadDetail() {
        EasyHttp.get(this).api(new GetStatementDetailApi().setId(statement.id)).request(new HttpCallback<HttpData<ReconciliationBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<ReconciliationBean> data) {
                if (data.getData() != null) {
                    // The whole statement object is swapped for the server's one, so later
                    // requests and bindHeader use the server values.
                    statement = data.getData();
                    bindHeader();
                }
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }
        });
    }

    private void loadConsignList() {
        // Each call takes a new serial. For example, if load-more sends serial 3 and a refresh
        // then sends serial 4, a late success for 3 no longer matches and is dropped.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetConsignDetailListApi().setPageNum(page).setPageSize(10).setStatementId(statement.id))
                .request(new HttpCallback<HttpDataRows<ConsignDetailBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        // A failure marks load-more as failed and replaces the content with the
                        // error status, whose retry refreshes from page 1.
                        super.onFail(e);
                        adapter.getLoadMoreModule().loadMoreFail();
                        showError(statusListener);
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSucceed(HttpDataRows<ConsignDetailBean> rows) {
                        if (serial != requestSerial) {
                            return;
                        }
                        showComplete();
                        // A zero count clears the list data and leaves page and totalView as they were.
                        if (rows.getData().getTotal() == 0) {
                            adapter.setUseEmpty(true);
                            adapter.setList(null);
                        } else {
                            // Shows the server's total count of rows, not the number loaded so
                            // far.
                            totalView.setText(rows.getData().getTotal() + "");
                            adapter.setUseEmpty(false);


                            // Page 1 replaces the list, so a refresh drops earlier pages; later
                            // pages are appended.
                            if (page == 1) {
                                adapter.setList(rows.getData().getRows());
                            } else {
                                adapter.addData(rows.getData().getRows());
                            }
                            // A page shorter than the page size of 10 is taken as the last one.
                            // For a total of 23, the pages hold 10, 10 and 3 rows, and the third
                            // ends load-more.
                            if (rows.getData().getRows().size() < 10){
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Only advances after a non-empty result, so the next load-more asks
                            // for the following page.
                            page++;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        refreshLayout.finishRefresh();
                        // Runs after success and failure alike, so load-more is switched back on
                        // after every request.
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void bindHeader() {
        // A numeric string is parsed as a long timestamp and formatted. Any other string is shown
        // unchanged, and null shows as empty text. The two period dates below are handled the same
        // way with a date-only pattern.
        createTimeView.setText(MapUtils.isNumeric(statement.createTime) ? DateUtils.formatTime(Long.parseLong(statement.createTime), "yyyy-MM-dd HH:mm:ss") : dev.utils.common.StringUtils.getString(statement.createTime, ""));
        dateStartView.setText(MapUtils.isNumeric(statement.statementBegin) ? DateUtils.formatTime(Long.parseLong(statement.statementBegin), "yyyy-MM-dd") : dev.utils.common.StringUtils.getString(statement.statementBegin, ""));
        dateEndView.setText(MapUtils.isNumeric(statement.statementEnd) ? DateUtils.formatTime(Long.parseLong(statement.statementEnd), "yyyy-MM-dd") : dev.utils.common.StringUtils.getString(statement.statementEnd, ""));
        // Only set when the settle date is non-empty, so otherwise the view keeps its earlier
        // text.
        if (dev.utils.common.StringUtils.isNotEmpty(statement.settleDate)) accountantDateView.setText("会计期间: " + dev.utils.common.StringUtils.getString(statement.settleDate, ""));
        billNoView.setText("单号:" + dev.utils.common.StringUtils.getString(statement.statementNo, ""));
        totalAmountView.setText("￥" + dev.utils.common.StringUtils.getString(statement.settleAmount, ""));
        // A settlePeriod of 1 shows the cash-settlement label, and any other value shows the
        // monthly label.
        typeView.setText(statement.settlePeriod == 1 ? "现结" : "月结");
        // jobtype is turned into a string and looked up as a display text under the "jobType" key.
        jobTypeView.setText(MapUtils.getTextByValue(statement.jobtype + "", "jobType"));

    }

    private void showConfirmDialog() {
        // Cancel does nothing. Only the confirm button sends the confirmation request.
        new com.lxj.xpopup.XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asConfirm("提示", "本条对账单是否确认无误？", "取消", "确认", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitConfirmation();
                    }

                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }

                }, false).show();
    }

    /**
     * 确认对账
     */
    private void submitConfirmation() {
        // On success this shows the server message, or the default text if there is none, and
        // closes the screen. On failure the screen stays open.
        EasyHttp.post(this).api(new ReportStatementConfirmationApi().setStatementId(statement.id)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                toast(dev.utils.common.StringUtils.getString(data.getMessage(), "确认对账成功!"));
                finish();
            }
        });
    }
}
