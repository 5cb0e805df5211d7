/*
 * Lists a user's ETC records one page of 10 at a time, filtered by a start date, an end date and a
 * status chosen through pickers. Every change of filter, pull-to-refresh and retry goes through
 * refreshLayout.autoRefresh, so onRefresh resets to page 1 before fetchRecords runs, while
 * load-more calls fetchRecords with the current pageNumber. The request reads its dates from the
 * two date texts, while startTime and endTime only bound the pickers, so each picker keeps a text
 * and its field in step. Only a successful response advances pageNumber, and requestSerial
 * discards the results of superseded requests.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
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
import com.velbera.truckmarket.http.api.GetETCRecordListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.ETCRecordBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.EtcRecordAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public final class MyInsuranceActivity extends AppActivity implements StatusAction, OnRefreshListener {

    /**
     * Handles the three layouts registered in initView: each opens its own picker, and a tap on
     * any other view does nothing.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        if(view ==startDateLayout){
            showStartDatePicker();
        }else if(view ==endDateLayout){
            showEndDatePicker();
        }else if(view ==typeLayout){
            showTypePicker();
        }
    }

    private LinearLayoutCompat startDateLayout;
    private AppCompatTextView startDateText;
    private LinearLayoutCompat endDateLayout;
    private AppCompatTextView endDateText;
    private LinearLayoutCompat typeLayout;
    private AppCompatTextView typeText;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private EtcRecordAdapter adapter;
    /**
     * Midnight of the chosen start day in epoch milliseconds; it bounds the pickers and is not
     * read by the request.
     */
    private long startTime;
    /**
     * Midnight of the chosen end day; like startTime it only sets picker ranges and the start
     * picker's check.
     */
    private long endTime;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The page the next fetchRecords asks for; set to 1 by resetAndFetch and raised only after a
     * successful page.
     */
    private int pageNumber = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    /**
     * Status sent with the request; -1 means no status is sent, otherwise it is the picker
     * position minus one.
     */
    private int statusFilter = -1;

    /**
     * Must run after initView has found recyclerView and refreshLayout, and before the first
     * refresh, since fetchRecords uses the adapter.
     */
    private void initRecyclerView(){
        adapter = new EtcRecordAdapter(getContext());
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull @org.jetbrains.annotations.NotNull View view, int i) {
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        initLoadMoreListener();
    }

    /**
     * Load-more triggers by itself near the list's end, but not when the first page does not fill
     * the screen.
     */
    private void initLoadMoreListener(){
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Unlike a refresh, pageNumber is not reset here, so this asks for the page after
                // the last one loaded.
                reloadRecords();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Entry point for every refresh: restarting at page 1 makes onSucceed replace the list rather
     * than append to it.
     */
    public void resetAndFetch() {
        pageNumber = 1;
        fetchRecords();
    }
    private void reloadRecords(){
        fetchRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.insurance_record_activity;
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
        addOnClickListeners(startDateLayout, endDateLayout,typeLayout);
    }

    /**
     * Starts with the first day of the current month to today and triggers the first load by an
     * automatic refresh.
     */
    @Override
    public void initData() {
        initRecyclerView();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, 0);
        date.set(Calendar.DATE, 1);
        startDateText.setText(dateFormat.format(date.getTime()));
        endDateText.setText(dateFormat.format(new Date()));
        startTime = DateUtils.parseLong(dateFormat.format(date.getTime()),"yyyy-MM-dd");
        endTime = DateUtils.parseLong(dateFormat.format(new Date()),"yyyy-MM-dd");
        refreshLayout.autoRefresh();
    }

    /**
     * A page size of 10 here must match the size check in onSucceed, which ends load-more when
     * fewer rows arrive.
     */
    private  void fetchRecords(){
        final int serial = ++requestSerial;
        // the end date is taken up to the end of that day
        EasyHttp.get(this).api( new GetETCRecordListApi().setPageNum(pageNumber).setPageSize(10)
                .setStartTime(DateUtils.parseLong(startDateText.getText().toString(),"yyyy-MM-dd"))
                .setEndTime(DateUtils.parseLong(endDateText.getText().toString()+" 24:00:00","yyyy-MM-dd HH:mm:ss"))
                .setStatus(statusFilter==-1?null:statusFilter)
        ) .request(new com.hjq.http.listener.HttpCallback<HttpDataRows<ETCRecordBean>>(this){

            // Runs when the request ends, so the refresh spinner stops and load-more is enabled
            // again whether the request succeeded or failed.
            @Override
            public void onEnd(Call call) {
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpDataRows<ETCRecordBean> model) {
                // A newer request has started since this one, for example a filter change made
                // while a load-more was pending; applying this page would mix old and new results.
                if (serial != requestSerial) {
                    return;
                }
                // A total of 0 shows the empty view with retryListener instead of the list.
                if (model.getData().getTotal() == 0) {
                    showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data,retryListener);
                } else {
                    showContent();
                    // Page 1 replaces the rows, later pages append: after a refresh that returns
                    // 10 rows, pageNumber becomes 2 and the next load-more appends page 2.
                    if (pageNumber == 1) {
                        adapter.setList(model.getData().getRows());
                    } else {
                        adapter.addData(model.getData().getRows());
                    }
                    // A short page means there is nothing more: 7 rows on page 2 end load-more,
                    // while a full 10 lets it ask for page 3.
                    if(model.getData().getRows().size()<10){
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    pageNumber++;
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                adapter.getLoadMoreModule().loadMoreFail();
                // The page number is unchanged here, and the retry refreshes, which starts again
                // from page 1.
                // The error view would cover the rows already loaded, so it is shown
                // only when page 1 fails.
                if (pageNumber == 1) {
                    showError( (listener)->{
                        refreshLayout.autoRefresh();
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        resetAndFetch();
    }

    /**
     * Offers dates from the current start date up to today, opening on the current end date.
     */
    private void showEndDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        wheelLayout.setRange(
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(DateUtils.getYear(endTime), DateUtils.getMonth(endTime), DateUtils.getDay(endTime))
        );
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The picked date is joined without zero padding, so the text can read Y-5-7
                // rather than the Y-05-07 that initData writes.
                String date = year+"-"+month+"-"+day;
                endTime = DateUtils.parseLong(date,"yyyy-MM-dd");
                endDateText.setText(date);
                refreshLayout.autoRefresh();
            }
        });
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
        // Multiplying by the display density turns 2 into 2dp, as the scaled density turns 14 and
        // 16 into 14sp and 16sp.
        wheelLayout.setIndicatorSize(getContext().getResources().getDisplayMetrics().density * 2);

        wheelLayout.setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);

        wheelLayout.setSelectedTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
        wheelLayout.setSelectedTextColor(getContext().getResources().getColor(R.color.blue47B0FF));

        wheelLayout.getYearLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));

        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * Offers dates from the first of January 2000 up to today, opening on the current start date.
     */
    private void showStartDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        wheelLayout.setRange(
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(2000, 1, 1),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(DateUtils.getYear(startTime),  DateUtils.getMonth(startTime),  DateUtils.getDay(startTime))
        );
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.setIndicatorSize(getContext().getResources().getDisplayMetrics().density * 2);

        wheelLayout.setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);

        wheelLayout.setSelectedTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
        wheelLayout.setSelectedTextColor(getContext().getResources().getColor(R.color.blue47B0FF));

        wheelLayout.getYearLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));

        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String date = year+"-"+month+"-"+day;
                startTime = DateUtils.parseLong(date,"yyyy-MM-dd");
                // keep the end date from lying before the start date
                if( startTime > endTime){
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

    /**
     * The five entries map by position: position 0 gives -1 and no status in the request, position
     * 3 gives status 2.
     */
    private void showTypePicker(){
        String[] types = new String[]{"全部", "待开具", "开具中", "已开具", "交易异常"};
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择查询状态", types, new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        typeText.setText(text);
                        // the first entry selects all statuses (-1)
                        statusFilter = position-1;
                        refreshLayout.autoRefresh();
                    }
                }).show();

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Used by the empty view; retrying goes through onRefresh, so it reloads from page 1 with the
     * current filters.
     */
    private final StatusLayout.RetryListener retryListener =  new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    /**
     * Makes this screen handle the taps on the given views.
     */
    private void addOnClickListeners(View... views) {
        setOnClickListener(views);
    }
}
