/*
 * Shows a paged list of withdrawal records, filtered by a start date, an end date and a status,
 * and opens a detail screen for a tapped record. initData sets the range from the first day of the
 * current month to today and then triggers a pull-to-refresh. Refreshes, date picks, status picks
 * and retries all go through refreshLayout.autoRefresh, which ends in onRefresh; that resets
 * pageIndex to 1 and calls loadWithdrawRecords. Scrolling to the end calls the same loader without
 * the reset, so the shared pageIndex decides whether rows replace or extend the list.
 * requestSerial lets only the latest request's success change the list.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetWithdrawRecordListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.WithdrawRecordAdapter;

import lib.common.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 *  @说明：提现记录列表
 */
public final class WithdrawRecordActivity extends AppActivity implements StatusAction, OnRefreshListener {
    //开始日期
    private LinearLayoutCompat startDateLayout;
    /**
     * The request reads its lower date bound by parsing this text, not startTime, so the text and
     * startTime must be updated together.
     */
    private AppCompatTextView startDateText;

    //结束日期
    private LinearLayoutCompat endDateLayout;
    /**
     * The request's upper bound comes from this text; picking a start date later than the current
     * end also overwrites it.
     */
    private AppCompatTextView endDateText;

    //查询状态
    private LinearLayoutCompat typeLayout;
    /**
     * Shows the label of the chosen status; the value actually sent comes from typeIndex, not from
     * this text.
     */
    private AppCompatTextView typeText;

    //刷新控件
    private SmartRefreshLayout refreshLayout;

    //备注：状态控件
    private StatusLayout statusLayout;

    //备注：列表控件
    private RecyclerView recyclerView;

    //备注：提现记录列表
    private WithdrawRecordAdapter adapter;

    //时间工具
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    //时间戳
    private long startTime;
    /**
     * startTime and endTime are millis of the two shown dates, kept in step with the texts; they
     * set the pickers' selectable ranges and default selections rather than the request itself.
     */
    private long endTime;

    //页码
    private int pageIndex = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    //状态 (-1：全部，0：已制单，1：审核中，2：已审核，3：已驳回，4：待支付，5：部分支付，6：已支付)
    private int typeIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_record_activity;
    }

    @Override
    public void initView() {
        // Every view is looked up here because initData writes the date texts and starts the first
        // refresh through these fields.
        startDateLayout = findViewById(R.id.ll_select_start_date);
        startDateText = findViewById(R.id.tv_select_start_date);
        endDateLayout = findViewById(R.id.ll_select_end_date);
        endDateText = findViewById(R.id.tv_select_end_date);

        typeLayout = findViewById(R.id.ll_select_type);
        typeText = findViewById(R.id.tv_select_type);

        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        // Taps on the three selector rows reach onClick; no other view registers a click here.
        setOnClickListener(startDateLayout, endDateLayout, typeLayout);

    }

    @Override
    public void initData() {
        // The adapter and the refresh listener must exist before the autoRefresh below, because
        // the refresh ends in onRefresh and then in code that fills the adapter.
        initRecyclerView();
        //初始化时间
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        // Moves the calendar to day 1 of the current month; on the 17th, for example, the start
        // text becomes the 1st of this month and the end text today, both zero-padded as
        // yyyy-MM-dd.
        c.set(Calendar.DAY_OF_MONTH, 1);
        startDateText.setText(dateFormat.format(c.getTime()));
        endDateText.setText(dateFormat.format(new Date()));

        // The millis are parsed from the same formatted strings as the texts, so the pickers open
        // on exactly the dates shown.
        startTime = TimeUtils.parseToMillis(dateFormat.format(c.getTime()),"yyyy-MM-dd");
        endTime = TimeUtils.parseToMillis(dateFormat.format(new Date()),"yyyy-MM-dd");
        //初始化刷新
        refreshLayout.autoRefresh();

    }

    private void initRecyclerView() {
        adapter = new WithdrawRecordAdapter();
        // Rows enter with the fall-down layout animation, scheduled once when the list is set up.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                // Items are WithdrawRecordListBean objects; the tapped one is handed to
                // WithdrawNodeActivity.
                WithdrawRecordListBean bean = (WithdrawRecordListBean) baseAdapter.getItem(position);
                WithdrawNodeActivity.start(WithdrawRecordActivity.this, bean);
            }
        });

        recyclerView.setAdapter(adapter);
        // Both a manual pull-down and every autoRefresh call land in onRefresh.
        refreshLayout.setOnRefreshListener(this);
        initListeners();

    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // Load-more goes through reloadData, which keeps pageIndex, so the page after the last one
        // received is fetched.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadData();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this off, load-more does not fire while the first page is too short to fill the
        // screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadData() {
        // Unlike resetAndLoad, this leaves pageIndex as it is.
        loadWithdrawRecords();
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == startDateLayout) { //开始时间
            showStartDatePicker();
        } else if (view == endDateLayout) { //结束时间
            showEndDatePicker();
        } else if (view == typeLayout) { //审核状态
            showTypeDialog();
        }
    }

    /**
     * 加载所有提现记录列表
     */
    private void loadWithdrawRecords() {
        // Each call takes a new serial that its callback keeps; a later call raises requestSerial,
        // so a slower earlier success is dropped. For example, if a load-more with serial 4 is in
        // flight and a refresh takes serial 5, the load-more rows are ignored. The request asks
        // for page pageIndex with 10 rows. Status is null when typeIndex is -1. The end bound is
        // the end text with " 24:00:00" appended, parsed with a pattern that includes the time.
        final int serial = ++requestSerial;
        ((com.hjq.http.request.GetRequest) EasyHttp.get(this)
                .api(new GetWithdrawRecordListApi()
                        .setPageNum(pageIndex)
                        .setPageSize(10)
                        //备注：开始时间
                        .setCreateStart(TimeUtils.parseToMillis(startDateText.getText().toString(),"yyyy-MM-dd"))
                        //备注：结束时间
                        .setCreateEnd(TimeUtils.parseToMillis(endDateText.getText().toString()+" 24:00:00","yyyy-MM-dd HH:mm:ss"))
                        //备注：状态
                        .setStatus(typeIndex == -1? null:typeIndex)
                ))
                .request(new com.hjq.http.listener.HttpCallback<HttpDataRows<WithdrawRecordListBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataRows<WithdrawRecordListBean> responseData) {
                        // Only this success path checks the serial; onEnd and onFail run for every
                        // request.
                        if (serial != requestSerial) {
                            return;
                        }
                        //备注：数据条数为0时，显示状态提示信息
                        if (responseData.getData().getTotal() == 0) {
                            // When the total is 0 the empty view is shown, the list is not touched
                            // and pageIndex does not advance; the retry goes through autoRefresh,
                            // so loading restarts at page 1.
                            WithdrawRecordActivity.this.showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, new StatusLayout.RetryListener() {
                                @Override
                                public void onRetry(StatusLayout layout) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }else{
                            //备注：状态布局 切换到内容
                            WithdrawRecordActivity.this.showComplete();
                            //备注：为1就是刷新，其他是更多
                            if (pageIndex == 1) {
                                //备注：刷新
                                adapter.setList(responseData.getData().getRows());
                            }else{
                                //备注：添加新数据
                                adapter.addData(responseData.getData().getRows());
                            }
                            // A page with fewer than 10 rows ends load-more, while a full page
                            // leaves it open. With 23 records, pages 1 and 2 bring 10 rows each
                            // and page 3 brings 3, which ends it. With exactly 20, page 3 comes
                            // back empty with a total of 20, not 0, so it appends nothing and then
                            // ends.
                            if (responseData.getData().getRows().size() < 10) {
                                //备注：不足一页
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advances only after an applied success with rows, so after a failure
                            // the same page is asked for again.
                            pageIndex++;
                        }
                    }
                    @Override
                    public void onEnd(Call call) {
                        // Runs after success and failure alike: it stops the pull-down spinner and
                        // re-enables load-more after each request.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // pageIndex is not advanced here, so the next load-more requests the same
                        // page again.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageIndex == 1) {
                            // The retry goes through autoRefresh, which resets to page 1.
                            WithdrawRecordActivity.this.showError(new StatusLayout.RetryListener() {
                                @Override
                                public void onRetry(StatusLayout layout) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Each show method below passes straight through to the StatusAction default of the same
     * signature.
     */
    @Override
    public void showLayout(int drawableId, int stringId, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(drawableId, stringId, listener);
    }
    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }
    @Override
    public void showError(StatusLayout.RetryListener listener) {
        StatusAction.super.showError(listener);
    }
    @Override
    public void showLoading(int stringId) {
        StatusAction.super.showLoading(stringId);
    }
    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }
    @Override
    public StatusLayout getStatusLayout() {
        // Returns the view found in initView; before initView runs it is null.
        return statusLayout;
    }
    @Override
    public void showLayout(Drawable icon, CharSequence hint, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(icon, hint, listener);
    }
    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }



    /**
     * 加载数据
     */
    public void resetAndLoad() {
        // Starting over at page 1 makes the next applied success replace the rows with setList
        // instead of appending them.
        pageIndex = 1;
        loadWithdrawRecords();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndLoad();
    }

    //结束时间
    private void showEndDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // 可选范围：开始日期至今天，默认选中当前结束日期
        wheelLayout.setRange(
                DateEntity.target(TimeUtils.getYear(startTime),TimeUtils.getMonth(startTime),TimeUtils.getDay(startTime)),
                DateEntity.today(),
                DateEntity.target(TimeUtils.getYear(endTime),TimeUtils.getMonth(endTime),TimeUtils.getDay(endTime))
        );
        // The picked date becomes both endTime and the end text before the refresh, so the new
        // request reads it.
        picker.setOnDatePickedListener(new com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Parts are joined without zero padding, so month 3 and day 5 give "...-3-5",
                // unlike the padded "...-03-01" form of the initial texts.
                String time = year + "-" + month + "-" + day;
                endTime = TimeUtils.parseToMillis(time,"yyyy-MM-dd");
                endDateText.setText(time);
                refreshLayout.autoRefresh();
            }
        });

        wheelLayout.setIndicatorEnabled(true);

        // Sizes are multiplied by density or scaledDensity to give a 2dp indicator, 14sp text and
        // 16sp selected text in pixels.
        wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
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
    //开始时间
    private void showStartDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // 可选范围：2000-1-1至今天，默认选中当前开始日期
        wheelLayout.setRange(
                DateEntity.target(2000,1,1),
                DateEntity.today(),
                DateEntity.target(TimeUtils.getYear(startTime),TimeUtils.getMonth(startTime),TimeUtils.getDay(startTime)));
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
                String time = year + "-" + month + "-" + day;
                // startTime is updated first, so the comparison below sees the newly picked start.
                startTime = TimeUtils.parseToMillis(time,"yyyy-MM-dd");

                //开始日期晚于结束日期时，结束日期跟随开始日期
                if (startTime > endTime){
                    endDateText.setText(time);
                    // If the start moves to the 10th while the end is the 5th, both become the
                    // 10th; the end picker's range, from start to today, then still contains its
                    // default selection.
                    endTime = startTime;
                }
                startDateText.setText(time);
                // Restarts loading from page 1 with the new range.
                refreshLayout.autoRefresh();
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }
    //查询状态
    private void showTypeDialog() {
        // The order of the titles matters: typeIndex is derived from the position in this array.
        String[] Titles = new String[]{"全部","已制单","审核中","已审核","已驳回","待支付","部分支付","已支付"};

        new com.lxj.xpopup.XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择查询状态",Titles, new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        typeText.setText(text);
                        // Position 0 ("全部") gives -1, which the request sends as no status;
                        // position 3 ("已审核") gives 2, matching the codes listed on the typeIndex
                        // field.
                        typeIndex = position - 1;
                        refreshLayout.autoRefresh();
                    }
                }).show();
    }

    /**
     * The date helpers under the name this screen uses.
     */
    private static final class TimeUtils {

        /**
         * Each helper forwards its arguments unchanged to the DateUtils method of the same name.
         */
        static long parseToMillis(String text, String pattern) {
            return DateUtils.parseToMillis(text, pattern);
        }

        static int getYear(long millis) {
            return DateUtils.getYear(millis);
        }

        static int getMonth(long millis) {
            return DateUtils.getMonth(millis);
        }

        static int getDay(long millis) {
            return DateUtils.getDay(millis);
        }
    }
}
