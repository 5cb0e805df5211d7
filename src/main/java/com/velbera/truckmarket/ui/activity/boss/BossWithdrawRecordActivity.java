/*
 * Shows the withdrawal records as a paged list, filtered by a start date, an end date and a
 * status. initData builds the list, sets the default range from the first day of the current month
 * to today, then calls autoRefresh. autoRefresh reaches onRefresh and then reloadRecords, which
 * resets to page 1 and starts a new list generation. Load-more calls requestRecords directly with
 * the current pageIndex. The pickers and the status dialog change the shared filter fields and
 * then call autoRefresh. requestRecords reads its date bounds from the two text views, not from
 * startTime and endTime.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetWithdrawRecordListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.WithdrawNodeActivity;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.WithdrawRecordAdapter;

import lib.common.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * 提现记录
 */
public final class BossWithdrawRecordActivity extends AppActivity implements StatusAction, OnRefreshListener {

    private LinearLayoutCompat startDateLayout;
    private AppCompatTextView startDateText;
    private LinearLayoutCompat endDateLayout;
    private AppCompatTextView endDateText;
    private LinearLayoutCompat typeLayout;
    private AppCompatTextView typeText;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private WithdrawRecordAdapter adapter;
    /**
     * Timestamps from DateUtils.parseDate. They only set the range and the initial selection of
     * the date pickers; the request itself parses the text views.
     */
    private long startTime;
    private long endTime;
    /**
     * 1-based number of the next page to fetch. It advances after each successful non-empty reply
     * and is reset to 1 only by reloadRecords.
     */
    private int pageIndex = 1;
    /**
     * Bumped by reloadRecords, so replies to requests sent before the reload are ignored.
     */
    private int listGeneration;
    /**
     * -1 means the first entry of the status list, which is sent as a null status; any other value
     * is the dialog position minus one.
     */
    private int selectedType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.boss_withdraw_record_activity;
    }

    @Override
    public void initView() {
        startDateLayout = findViewById(R.id.ll_select_start_date);
        startDateText = findViewById(R.id.tv_select_start_date);
        endDateLayout = findViewById(R.id.ll_select_end_date);
        endDateText = findViewById(R.id.tv_select_end_date);
        typeLayout = findViewById(R.id.ll_select_type);
        typeText = findViewById(R.id.tv_select_type);
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);

        setOnClickListener(startDateLayout, endDateLayout, typeLayout);
    }

    @Override
    public void initData() {
        initList();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // Moves the calendar to day 1 of the current month, so by default the range covers the
        // current month up to today.
        calendar.set(Calendar.DAY_OF_MONTH,1);
        startDateText.setText(dateFormat.format(calendar.getTime()));
        endDateText.setText(dateFormat.format(new Date()));
        // Both bounds are parsed back from their formatted text, so they hold no time of day and
        // match what the text views show.
        startTime = DateUtils.parseDate(dateFormat.format(calendar.getTime()), "yyyy-MM-dd");
        endTime = DateUtils.parseDate(dateFormat.format(new Date()), "yyyy-MM-dd");
        // Starts the first load through the refresh listener, so the first page goes through
        // reloadRecords like every later refresh.
        refreshLayout.autoRefresh();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == startDateLayout) {
            // 显示弹窗
            showStartDatePicker();
        }
        if (view == endDateLayout) {
            // 显示弹窗
            showEndDatePicker();
        }
        if (view == typeLayout) {
            // 显示弹窗
            showTypeDialog();
        }
    }

    private void initRefresh() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches the page after the last one loaded, because pageIndex is not reset here.
                refreshRecords();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Stops load-more from firing when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refreshRecords() {
        requestRecords();
    }

    private void initList() {
        // The adapter must exist before initRefresh and before any request callback, so initData
        // calls initList before autoRefresh.
        adapter = new WithdrawRecordAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                WithdrawRecordListBean model = ((WithdrawRecordListBean) adapter.getItem(position));
                WithdrawNodeActivity.start(BossWithdrawRecordActivity.this, model);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        initRefresh();
    }

    /**
     * 查询提现记录
     */
    private void requestRecords() {
        // Saves the generation this request belongs to; onSucceed compares it with the current
        // value to drop replies that a reload made out of date.
        final int generation = listGeneration;
        GetWithdrawRecordListApi api = new GetWithdrawRecordListApi()
                .setPageNum(pageIndex)
                .setPageSize(10)
                .setCreateStart(DateUtils.parseDate((startDateText.getText().toString()), "yyyy-MM-dd"))
                .setCreateEnd(DateUtils.parseDate(endDateText.getText().toString() + " 24:00:00", "yyyy-MM-dd HH:mm:ss"));
        // Passes null as the status when the first entry of the list is selected.
        EasyHttp.get(this).api(api.setStatus(selectedType == -1 ? null : selectedType))
                .request(new HttpCallback<HttpDataRows<WithdrawRecordListBean>>(this) {

            // The body is empty and does not call super, so the base callback's start handling
            // does not run for this request.
            @Override
            public void onStart(Call call) {
            }

            private void retry(StatusLayout statusLayout) {
                // Ignores the layout argument and reloads from page 1 through the refresh
                // listener.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onSucceed(HttpDataRows<WithdrawRecordListBean> data) {
                // Example: a reload bumps listGeneration from 1 to 2 while page 3 is still
                // loading. The page-3 reply carries 1 and is dropped, so it neither appends rows
                // nor advances pageIndex.
                if (generation != listGeneration) {
                    return;
                }
                // A total of zero shows the empty state with a retry listener, and pageIndex does
                // not advance.
                if (data.getData().getTotal() == 0){
                    showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusRetryListener);
                } else {
                    hideLoading();
                    // Page 1 replaces the list and later pages append to it.
                    if (pageIndex == 1) {
                        adapter.setList(data.getData().getRows());
                    } else {
                        adapter.addData(data.getData().getRows());
                    }
                    // A short page marks the end of the data. Example: with 23 records, the pages
                    // hold 10, 10 and 3 rows, so the third reply calls loadMoreEnd.
                    if (data.getData().getRows().size() < 10) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    pageIndex++;
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Lets the base callback handle the error first, then marks the load-more footer
                // as failed and sets a retry that reloads from page 1.
                adapter.getLoadMoreModule().loadMoreFail();
                setRetryAction(layout -> retry(layout));
            }

            @Override
            public void onEnd(Call call) {
                // Runs after success or failure. It stops the pull-to-refresh animation and turns
                // load-more back on.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        });
    }

    private void showEndDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        // The end date can be chosen only from the start date up to today, with the current end
        // date preselected, so the range cannot be inverted from this picker.
        wheelLayout.setRange(
                DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)),
                DateEntity.today(),
                DateEntity.target(DateUtils.getYear(endTime), DateUtils.getMonth(endTime), DateUtils.getDay(endTime)));
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded; for example, month 3 and day 5 become "-3-5".
                // This text is what requestRecords later parses.
                String date = year + "-" + month + "-" + day;
                endTime = DateUtils.parseDate(date, "yyyy-MM-dd");
                endDateText.setText(date);
                refreshLayout.autoRefresh();
            }
        });
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
        // Converts a 2dp indicator to pixels; the text sizes below turn 14sp and 16sp into pixels
        // with scaledDensity.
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
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        // The start date can be any day from 2000-01-01 to today, with the current start date
        // preselected.
        wheelLayout.setRange(DateEntity.target(2000, 1, 1), DateEntity.today(), DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)));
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
                String date = year + "-" + month + "-" + day;
                startTime = DateUtils.parseDate(date, "yyyy-MM-dd");
                // A start date later than the end date drags the end date along, in both text and
                // timestamp, so the request never gets an inverted range.
                if (startTime > endTime) {
                    endDateText.setText(date);
                    endTime = startTime;
                }
                startDateText.setText(date);
                refreshLayout.autoRefresh();
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    private void showTypeDialog() {
        // Position 0 means all statuses; the other seven positions map to status values 0 to 6 in
        // onSelect.
        String[] items = {"全部", "已制单", "审核中", "已审核", "已驳回", "待支付", "部分支付", "已支付"};
        XPopup.Builder messageDailog = new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true);
        messageDailog.asBottomList("请选择查询状态", items, new OnSelectListener() {
            @Override
            public void onSelect(int position, String displayText) {
                typeText.setText(displayText);
                // Example: choosing the third entry (position 2) sends status 1, and choosing the
                // first entry gives -1, which is sent as null.
                selectedType = position - 1;
                refreshLayout.autoRefresh();
            }
        }).show();
    }

    /**
     * Used by the empty state: a retry reloads from page 1 through the refresh listener.
     */
    private final StatusLayout.RetryListener statusRetryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLoading() {
        StatusAction.showLoading(this);
    }

    @Override
    public void showError(Drawable errorDrawable, CharSequence msg, StatusLayout.RetryListener retryListener) {
        StatusAction.showError(this, errorDrawable, msg, retryListener);
    }

    @Override
    public void showEmpty(int emptyIcon, int msg, StatusLayout.RetryListener retryListener) {
        StatusAction.showEmpty(this, emptyIcon, msg, retryListener);
    }

    @Override
    public void showContent() {
        StatusAction.showComplete(this);
    }

    /**
     * Does the same as showContent: both switch the status layout to its finished state.
     */
    @Override
    public void hideLoading() {
        StatusAction.showComplete(this);
    }

    @Override
    public void showToast(int msg) {
        StatusAction.showToast(this, msg);
    }

    @Override
    public void setRetryAction(StatusLayout.RetryListener retryListener) {
        StatusAction.setRetryAction(this, retryListener);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh, or any autoRefresh call, always restarts from page 1.
        reloadRecords();
    }

    public void reloadRecords() {
        // The generation must be bumped before requestRecords, so the new request captures the new
        // value while replies to older requests are dropped.
        this.pageIndex = 1;
        this.listGeneration++;
        this.requestRecords();
    }
}
