/*
 * Lets the user pick settlement records from a date-filtered list and hands the picked records
 * back to the caller. start launches the screen with a BalanceInvoiceDetailBean whose
 * balanceOrderList preselects rows. onResume, the date pickers and both retry actions call
 * refreshLayout.autoRefresh, and together with pull-to-refresh they reach onRefresh, resetAndLoad
 * and requestSettleList. Each response is marked against checkedList by balanceNo and loaded into
 * the adapter, and updateCheckedSum then rebuilds checkedList and checkedSum from the adapter's
 * rows. The title bar's right button writes the selection into the bean and finishes with
 * RESULT_OK.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyBossSettleListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import app.ui.adapter.SettleCheckAdapter;
import com.velbera.truckmarket.ui.model.BalanceInvoiceDetailBean;
import com.velbera.truckmarket.ui.model.SettleListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public final class SettleCheckListActivity extends AppActivity implements StatusAction, OnRefreshListener {

    private LinearLayoutCompat filterLayout;

    private LinearLayoutCompat startDateLayout;

    private LinearLayoutCompat endDateLayout;

    private AppCompatTextView startDateText;

    private AppCompatTextView endDateText;

    private SmartRefreshLayout refreshLayout;

    private StatusLayout statusLayout;

    private RecyclerView recyclerView;

    private AppCompatTextView invoiceSumText;

    private SettleCheckAdapter adapter;

    /**
     * The bean passed in by start. initData reads it, and onRightClick writes the selection into
     * it and returns it to the caller.
     */
    private BalanceInvoiceDetailBean detailBean;

    /**
     * Millisecond values of the chosen start and end dates. They set the date pickers' ranges and
     * preselected values, but requests read the date text views instead.
     */
    private long startTime;

    private long endTime;

    /**
     * The currently selected rows. It starts empty, may be replaced by the bean's preselection,
     * and updateCheckedSum rebuilds it after every toggle and every successful load.
     */
    private List<SettleListBean> checkedList;

    /**
     * Sum of invoiceYetMoney over checkedList. It is kept as a BigDecimal so that money amounts
     * add up exactly.
     */
    private BigDecimal checkedSum;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Page to request. A value of 1 makes the response replace the list, and any other value
     * appends to it.
     */
    private int pageIndex = 1;

    private int lastPosition = -1;

    /**
     * Copied onto the isCanCheck of each loaded row. Rows with isCanCheck false ignore taps.
     */
    private boolean canCheck = true;

    /**
     * Retry action for the empty state, which restarts the refresh.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    {
        // Non-null defaults, so that isSamePayer and onRightClick work before any data arrives.
        checkedList = new ArrayList<>();
        checkedSum = new BigDecimal("0");
    }

    @Override
    public int getLayoutId() {
        return R.layout.settle_check_list_activity;
    }

    @Override
    public void initData() {
        // Takes the bean from the launch intent. A null or empty balanceOrderList leaves
        // checkedList empty. The text views used below are bound in initView, so initView must run
        // first.
        detailBean = getParcelable("intent_details");
        if (detailBean.balanceOrderList != null && detailBean.balanceOrderList.size() > 0)
            checkedList = detailBean.balanceOrderList;
        initRecyclerView();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // The first day of the current month becomes the default start date and today the default
        // end date. Each is stored both as text and as milliseconds.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDateText.setText(dateFormat.format(calendar.getTime()));
        endDateText.setText(dateFormat.format(new Date()));
        startTime = DateUtils.parseMillis(dateFormat.format(calendar.getTime()), "yyyy-MM-dd");
        endTime = DateUtils.parseMillis(dateFormat.format(new Date()), "yyyy-MM-dd");
    }

    @Override
    public void initView() {
        filterLayout = findViewById(R.id.ll_filter);
        startDateLayout = findViewById(R.id.ll_select_start_date);
        startDateText = findViewById(R.id.tv_select_start_date);

        endDateLayout = findViewById(R.id.ll_select_end_date);
        endDateText = findViewById(R.id.tv_select_end_date);

        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);

        recyclerView = findViewById(R.id.rv_list);
        invoiceSumText = findViewById(R.id.tv_invoice_sum);
        setOnClickListener(startDateLayout, endDateLayout);
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // A selection is returned only when it is non-empty. Otherwise a toast appears and the
        // screen stays open.
        if (checkedList.size() > 0) {
            detailBean.balanceOrderList = checkedList;
            // claimedBalanceList is rebuilt from scratch with the balanceNo of each selected row,
            // in checkedList order.
            detailBean.claimedBalanceList = new ArrayList<>();
            for (SettleListBean i : checkedList) {
                detailBean.claimedBalanceList.add(i.balanceNo);
            }
            setResult(RESULT_OK, new Intent().putExtra("intent_result_data", detailBean));
            finish();
        } else {
            toast("\u8bf7\u5148\u9009\u62e9\u7ed3\u7b97\u5355\uff01");
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == startDateLayout) {
            showStartDatePicker();
        } else if (v == endDateLayout) {
            showEndDatePicker();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen resumes. Existing picks survive because every response is
        // matched against checkedList.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new SettleCheckAdapter(true, -101);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull @NotNull View view, int position) {
                SettleListBean item = (SettleListBean) quickAdapter.getItem(position);
                // Taps on rows without isCanCheck do nothing. Unchecking a row skips the payer
                // test, so a row can always be deselected.
                if (item.isCanCheck) {
                    // Only settlements of the same payer may be combined
                    if (!item.isCheck && !isSamePayer(item)) {
                        toast("\u53ea\u6709\u540c\u4e00\u4ed8\u6b3e\u5355\u4f4d\u624d\u53ef\u5408\u5e76\u4e0a\u62a5\u53d1\u7968\uff01");
                        return;
                    }
                    item.isCheck = !item.isCheck;
                    adapter.notifyItemChanged(position);
                    // The total and checkedList are recomputed from all adapter rows, not adjusted
                    // by the one toggled row.
                    updateCheckedSum();
                }
            }
        });
        adapter.addChildClickViewIds(R.id.btn_detail);
        // Taps on the detail button go to DetailClickListener instead of toggling the row.
        adapter.setOnItemChildClickListener(new DetailClickListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    private boolean isSamePayer(SettleListBean item) {
        if (checkedList.size() == 0) return true;
        // Compares only with the payer of the most recently added entry in checkedList. When
        // nothing is selected, any row may be checked.
        return item.payer.equals(checkedList.get(checkedList.size() - 1).payer);
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadData() {
        requestSettleList();
    }

    @SuppressLint("SetTextI18n")
    private void updateCheckedSum() {
        // Example: with rows worth 100.50 and 20.00 checked and a row worth 5.00 unchecked,
        // checkedList holds two rows and the sum is 120.50. Selected entries that are not among
        // the adapter's rows are dropped here.
        checkedList = new ArrayList<>();
        checkedSum = new BigDecimal("0");
        if (adapter.getData().size() > 0) {
            for (SettleListBean item : adapter.getData()) {
                if (item.isCheck) {
                    checkedList.add(item);
                    checkedSum = checkedSum.add(item.invoiceYetMoney);
                }
            }
        }
        invoiceSumText.setText("\uffe5 " + StringUtils.formatMoney(checkedSum.toString()));
    }

    @Override
    public StatusLayout getStatusLayout() {
        return this.statusLayout;
    }

    public void resetAndLoad() {
        // Restarting at page 1 makes the response replace the list rather than append to it.
        pageIndex = 1;
        requestSettleList();
    }

    private void requestSettleList() {
        // The date bounds come from the text views. The end date's text gets a 24:00:00 time and
        // is parsed with a time pattern, so the bound marks the end of that day rather than its
        // start. Status and invoice status are fixed filters, and up to 10000 rows are requested
        // per page.
        com.hjq.http.EasyHttp.get(this)
                .api(new GetMyBossSettleListApi()
                        .setPageNum(pageIndex)
                        .setPageSize(10000)
                        .setCreateStart(DateUtils.parseMillis(startDateText.getText().toString(), "yyyy-MM-dd"))
                        .setCreateEnd(DateUtils.parseMillis(endDateText.getText().toString() + " 24:00:00", "yyyy-MM-dd HH:mm:ss"))
                        .setStatus(4).setInvoiceStatus("0,1"))
                .request(new com.hjq.http.listener.HttpCallback<HttpDataRows<SettleListBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Stops the refresh indicator after success or failure.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSucceed(HttpDataRows<SettleListBean> result) {
                        // With no rows the list is emptied and the total rebuilt from it.
                        if (result.getData().getTotal() == 0) {
                            adapter.setList(new ArrayList<>());
                            // The adapter is now empty, so checkedList becomes empty and the total
                            // becomes zero, which drops any preselection.
                            updateCheckedSum();
                            // The retry action of the empty view restarts the refresh.
                            SettleCheckListActivity.this.showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            SettleCheckListActivity.this.showComplete();
                            if (result.getData().getRows() != null && result.getData().getRows().size() > 0) {
                                for (SettleListBean item : result.getData().getRows()) {
                                    // Marking is done on the new row objects before they reach the
                                    // adapter. Matching by balanceNo keeps a settlement checked
                                    // across reloads.
                                    item.isCanCheck = canCheck;
                                    // Restore the selection of already chosen settlements
                                    if (checkedList != null && checkedList.size() > 0) {
                                        for (SettleListBean item2 : checkedList) {
                                            if (item2.balanceNo.equals(item.balanceNo)) {
                                                item.isCheck = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (pageIndex == 1) {
                                adapter.setList(result.getData().getRows());
                            } else {
                                adapter.addData(result.getData().getRows());
                            }
                            // Runs after the adapter holds the new rows, so checkedList is rebuilt
                            // from the marked rows. Running it earlier would read the previous
                            // list.
                            updateCheckedSum();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Failure shows the error view, whose retry restarts the refresh.
                        SettleCheckListActivity.this.showError(new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry(StatusLayout statusLayout) {
                                refreshLayout.autoRefresh();
                            }
                        });
                    }

                    // Overridden to skip the default end-of-request handling
                    @Override
                    public void onStart(Call call) {}
                });
    }

    private void showEndDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // Choices run from the chosen start date to today, with the current end date preselected.
        // The date parts come from the startTime and endTime millis.
        wheelLayout.setRange(
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(DateUtils.getYear(endTime), DateUtils.getMonth(endTime), DateUtils.getDay(endTime))
        );
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded, so month 3 and day 5 end in "-3-5". This text
                // is what requestSettleList later parses.
                String result = year + "-" + month + "-" + day;
                endTime = DateUtils.parseMillis(result, "yyyy-MM-dd");
                endDateText.setText(result);
                refreshLayout.autoRefresh();
            }
        });
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
        // Converts dp and sp to pixels. For example, at a density of 3 the indicator is 6 px wide
        // and the text is 42 px.
        wheelLayout.setIndicatorSize(2 * getContext().getResources().getDisplayMetrics().density);
        wheelLayout.setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextColor(getContext().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.getYearLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    private void showStartDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // Choices run from year 2000 to today, with the current start date preselected.
        wheelLayout.setRange(
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(2000, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(
                        DateUtils.getYear(startTime),
                        DateUtils.getMonth(startTime),
                        DateUtils.getDay(startTime)
                )
        );
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.setIndicatorSize(2 * getContext().getResources().getDisplayMetrics().density);
        wheelLayout.setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextColor(getContext().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.getYearLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String result = year + "-" + month + "-" + day;
                startTime = DateUtils.parseMillis(result, "yyyy-MM-dd");
                // Move the end date along when the start date passes it
                if (startTime > endTime) {
                    endDateText.setText(result);
                    endTime = startTime;
                }
                startDateText.setText(result);
                refreshLayout.autoRefresh();
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    @Log
    public static void start(BaseActivity activity, BalanceInvoiceDetailBean detailBean, OnSelectListener listener) {
        Intent intent = new Intent(activity, SettleCheckListActivity.class);
        intent.putExtra("intent_details", detailBean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSelected(data.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Both pull-to-refresh and every autoRefresh call arrive here.
        resetAndLoad();
    }

    /**
     * Receives the result of start. onSelected gets the bean carrying the chosen settlements and
     * their balance numbers.
     */
    public interface OnSelectListener {
        void onSelected(BalanceInvoiceDetailBean list);

        void onCancel();
    }
}
