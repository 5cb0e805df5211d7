/*
 * Lists ETC cost records page by page, filtered by a start date, an end date and a status. Every
 * filter change, every retry and pull-to-refresh go through refreshLayout.autoRefresh(), whose
 * onRefresh resets page to 1 and calls loadRecords; the adapter's load-more calls loadRecords with
 * the current page. loadRecords reads the date bounds from the two text views and the status from
 * typeIndex, while startTime and endTime only bound and preset the date pickers, so each pair must
 * be updated together. Responses are matched against requestSerial so only the newest request
 * changes the list and page.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public final class ETCCostRecordActivity extends AppActivity
        implements StatusAction, OnRefreshListener {

    private LinearLayoutCompat startDateLayout;
    private AppCompatTextView startDateText;

    private LinearLayoutCompat endDateLayout;
    private AppCompatTextView endDateText;

    private LinearLayoutCompat typeLayout;
    private AppCompatTextView typeText;

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    /**
     * Formats the day-only text shown in both date views; loadRecords parses that text back, so
     * the request bounds depend on this pattern.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private EtcRecordAdapter adapter;

    /**
     * Next page to request, 1-based. resetAndLoad sets it to 1 and a non-empty reply to the
     * current request increments it, so load-more asks for the following page.
     */
    private int page = 1;

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Parsed times of the chosen start and end days, used only for the pickers' ranges,
     * preselection and the start-after-end check; requests read the text views instead.
     */
    private long startTime, endTime;

    /**
     * Status filter sent with the request: -1 means no filter and sends null, otherwise it is the
     * dialog position minus one.
     */
    private int typeIndex = -1;

    /**
     * Retry action of the empty page; autoRefresh leads to onRefresh, so the retry starts again
     * from page 1.
     */
    private final StatusLayout.OnRetryListener retryListener = new StatusLayout.OnRetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.etc_cost_record_activity;
    }

    @Override
    public void initView() {
        startDateLayout = (LinearLayoutCompat) findViewById(R.id.ll_select_start_date);
        startDateText = (AppCompatTextView) findViewById(R.id.tv_select_start_date);
        endDateLayout = (LinearLayoutCompat) findViewById(R.id.ll_select_end_date);
        endDateText = (AppCompatTextView) findViewById(R.id.tv_select_end_date);

        typeLayout = (LinearLayoutCompat) findViewById(R.id.ll_select_type);
        typeText = (AppCompatTextView) findViewById(R.id.tv_select_type);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        setOnClickListener(startDateLayout, endDateLayout, typeLayout);
    }

    @Override
    public void initData() {
        // The adapter and the refresh listener must exist before autoRefresh below fires the first
        // load.
        initRecyclerView();

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // Start defaults to day 1 of the current month and end to today.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDateText.setText(dateFormat.format(calendar.getTime()));
        endDateText.setText(dateFormat.format(new Date()));
        // Formatting and reparsing drops the time of day, so both bounds sit at the start of their
        // day, the same form the pickers produce.
        startTime = DateUtils.parseLong(dateFormat.format(calendar.getTime()), "yyyy-MM-dd");
        endTime = DateUtils.parseLong(dateFormat.format(new Date()), "yyyy-MM-dd");
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new EtcRecordAdapter(getActivity());
        // 设置动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        // 打开布局动画
        recyclerView.scheduleLayoutAnimation();
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull BaseQuickAdapter<?, ?> adapter,
                    @NonNull View view,
                    int position) {
            }
        });
        // 设置适配器
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and every autoRefresh call land in onRefresh on this activity.
        refreshLayout.setOnRefreshListener(this);
        initAdapterActions();
    }

    private void initAdapterActions() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadRecords();
            }
        });
        // Load-more fires by itself near the end of the list, but not while the first page does
        // not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Load-more path: unlike resetAndLoad it keeps page, so it fetches the page after the last one
     * applied.
     */
    private void reloadRecords() {
        loadRecords();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == startDateLayout) {
            // 选择开始日期
            showStartDatePicker();
        } else if (view == endDateLayout) {
            // 选择结束日期
            showEndDatePicker();
        } else if (view == typeLayout) {
            // 选择查询状态
            showTypeDialog();
        }
    }

    private void loadRecords() {
        // A filter change during a load-more makes the older reply stale: its serial no longer
        // equals requestSerial, so onSucceed ignores it and page is not advanced.
        final int serial = ++requestSerial;
        // Page size 10 must match the size check in onSucceed. The end date text gets 24:00:00
        // appended so the upper bound is the end of that day rather than its start; the status is
        // sent as null when typeIndex is -1.
        EasyHttp.get(this)
                .api(new GetETCRecordListApi()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setCreateStart(DateUtils.parseLong(startDateText.getText().toString(), "yyyy-MM-dd"))
                        .setCreateEnd(DateUtils.parseLong(endDateText.getText().toString() + " 24:00:00", "yyyy-MM-dd HH:mm:ss"))
                        .setStatus(typeIndex == -1 ? null : Integer.valueOf(typeIndex)))
                .request(new HttpCallback<HttpDataRows<ETCRecordBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Runs when the request ends, whether or not the reply is stale, because
                        // the serial check is only in onSucceed: stops the refresh spinner and
                        // re-enables load-more.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpDataRows<ETCRecordBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty page, whose retry refreshes from page 1.
                        if (result.getData().getTotal() == 0) {
                            showEmpty(
                                    R.drawable.status_empty_ic,
                                    R.string.status_layout_no_data,
                                    retryListener);
                        } else {
                            showContent();
                            // Page 1 replaces the list, later pages append to it.
                            if (page == 1) {
                                adapter.setList(result.getData().getRows());
                            } else {
                                adapter.addData(result.getData().getRows());
                            }
                            // Fewer than 10 rows means the last page: 25 records arrive as 10, 10,
                            // 5 and the third reply ends load-more. With exactly 20, a third
                            // request returns 0 rows with total 20 and ends it there.
                            if (result.getData().getRows().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advanced only here, so an empty, failed or stale reply leaves the
                            // same page to be requested next time.
                            page++;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Page was not advanced, so a repeated load-more requests the same page
                        // again.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error page's retry reruns through refreshLayout.D(), like every
                        // other reload.
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (page == 1) {
                            showError(this::retry);
                        }
                    }

                    private void retry(StatusLayout layout) {
                        refreshLayout.autoRefresh();
                    }
                });

    }

    private void showEndDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        layout.setDateMode(0);
        layout.setDateFormatter(new UnitDateFormatter());
        // End may only range from the chosen start day to today, preselecting the current end, so
        // end never precedes start.
        layout.setRange(
                DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)),
                DateEntity.today(),
                DateEntity.target(DateUtils.getYear(endTime), DateUtils.getMonth(endTime), DateUtils.getDay(endTime))
        );
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are not zero-padded, e.g. month 3 day 9 ends in -3-9; the text
                // view shows it as is and loadRecords parses it back from there.
                String datetime = year + "-" + month + "-" + day;
                endTime = DateUtils.parseLong(datetime, "yyyy-MM-dd");
                endDateText.setText(datetime);
                refreshLayout.autoRefresh();
            }
        });
        layout.setIndicatorEnabled(true);
        layout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        // Indicator thickness of 2dp and text sizes of 14sp and 16sp are converted to pixels with
        // the display densities.
        layout.setIndicatorSize(2 * getActivity().getResources().getDisplayMetrics().density);
        layout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        layout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        layout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        layout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        layout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        layout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    private void showStartDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout layout = picker.getWheelLayout();
        layout.setDateMode(0);
        layout.setDateFormatter(new UnitDateFormatter());
        // Start ranges from the fixed earliest day up to today and preselects the current start;
        // unlike the end picker it is not capped by the other bound.
        layout.setRange(
                DateEntity.target(2000, 1, 1),
                DateEntity.today(),
                DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime))
        );
        layout.setIndicatorEnabled(true);
        layout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        layout.setIndicatorSize(2 * getActivity().getResources().getDisplayMetrics().density);
        layout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        layout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        layout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        layout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        layout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        layout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String datetime = year + "-" + month + "-" + day;
                startTime = DateUtils.parseLong(datetime, "yyyy-MM-dd");
                // A start after the end drags the end along to the same day, keeping start <= end;
                // both the end text and endTime move, since requests and pickers read different
                // ones.
                if (startTime > endTime) {
                    endDateText.setText(datetime);
                    endTime = startTime;
                }
                startDateText.setText(datetime);
                refreshLayout.autoRefresh();
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    private void showTypeDialog() {
        // Positions map to typeIndex as position - 1: the first entry, all statuses, gives -1 and
        // no status filter, while position 3 gives status 2.
        String[] items = {"全部", "待开具", "开具中", "已开具", "交易异常"};
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择查询状态", items, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        typeText.setText(text);
                        typeIndex = position - 1;
                        refreshLayout.autoRefresh();
                    }
                })
                .show();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndLoad();
    }

    /**
     * Page must be reset before loadRecords, which reads it both when building the request and
     * when choosing setList over addData.
     */
    public void resetAndLoad() {
        page = 1;
        loadRecords();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
