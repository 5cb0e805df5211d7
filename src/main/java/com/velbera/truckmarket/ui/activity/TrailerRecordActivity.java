/*
 * Shows a paged list of records for one trailer, filtered by a start and end date chosen with
 * wheel pickers. Pull-to-refresh, date picks, the empty-state retry and the "oil_record_refresh"
 * event all call refreshLayout.autoRefresh(), which reaches onRefresh and reloadData, so every one
 * of them restarts at page 1 and bumps requestGeneration. Scrolling to the end calls requestData
 * directly for the next page instead. Each request reads its date range from the two text views.
 * Its success callback replaces or appends rows, advances pageNum and tells the load-more module
 * whether more pages remain.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetTrailerRecordListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.OilBean;
import com.velbera.truckmarket.ui.model.TrailerRecordBean;
import com.velbera.truckmarket.widget.StatusLayout;
import com.velbera.truckmarket.widget.StatusLayout.RetryListener;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.TrailerRecordAdapter;

import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import com.velbera.truckmarket.R;

public final class TrailerRecordActivity extends AppActivity implements StatusAction, OnRefreshListener {
    private TrailerRecordAdapter adapter;
    private AppCompatTextView endDateView;
    private LinearLayoutCompat endDateLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StatusLayout statusLayout;
    private LinearLayoutCompat startDateLayout;
    private AppCompatTextView startDateView;

    /**
     * Used only to write the default dates into the text views and to derive the starting
     * startDate and endDate from them.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat;

    /**
     * Values from DateUtils.stringToDate for the chosen dates, kept beside the text views. The
     * views feed the request, while these values feed the picker ranges and the
     * start-not-after-end check in the start picker.
     */
    private long startDate;
    private long endDate;
    private String trailerId;

    /**
     * 1-based page to fetch next. reloadData resets it, and it only advances after a success that
     * passes the generation check.
     */
    private int pageNum;

    /**
     * Bumped on every reload so callbacks from requests issued before it can tell they are stale.
     */
    private int requestGeneration;

    private int position;

    /**
     * Given to the empty state. autoRefresh re-enters onRefresh, so a retry reloads from page 1
     * rather than repeating the last page.
     */
    private final RetryListener retryListener = new RetryListener() {

        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    /**
     * The id goes under "intent_id", the same key initData reads back. An empty id makes the
     * screen close at once.
     */
    @Log
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TrailerRecordActivity.class);
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    public TrailerRecordActivity() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        pageNum = 1;
        position = -1;
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        AddOilRecordActivity.start(this, 0, new OilBean());
    }

    /**
     * Needs recyclerView and refreshLayout, so it must run after initView has looked them up.
     */
    private void initAdapter() {
        adapter = new TrailerRecordAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData();
            }
        });
        // Auto load-more fires refreshData once the user scrolls near the last row.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With false, a first page too short to fill the screen does not trigger an extra
        // load-more request by itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadData();
    }

    /**
     * Leaves pageNum and requestGeneration alone, so it fetches the page after the last accepted
     * one within the current generation.
     */
    private void refreshData() {
        requestData();
    }

    /**
     * The counter must be bumped before requestData captures it, so this request is the only
     * current one.
     */
    public void reloadData() {
        pageNum = 1;
        requestGeneration++;
        requestData();
    }

    private void requestData() {
        // Captured at send time and compared in onSucceed. A load-more reply that arrives after a
        // reload carries the old number and is dropped.
        final int generation = requestGeneration;
        // " 24:00:00" rolls over to the start of the next day, so the whole end day is included
        EasyHttp.get(this).api(new GetTrailerRecordListApi().setId(trailerId).setPageNum(pageNum).setPageSize(10).setCreateStart(DateUtils.stringToDate(startDateView.getText().toString(), "yyyy-MM-dd")).setCreateEnd(DateUtils.stringToDate(endDateView.getText().toString() + " 24:00:00", "yyyy-MM-dd HH:mm:ss"))).request(new com.hjq.http.listener.HttpCallback<HttpDataRows<TrailerRecordBean>>(this) {

            private void retry(StatusLayout statusLayout) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFail(Exception exc) {
                super.onFail(exc);
                // Puts the load-more footer into its failed state. The status layout retry is
                // pointed at autoRefresh, which reloads from page 1.
                adapter.getLoadMoreModule().loadMoreFail();
                setOnRetryListener(layout -> retry(layout));
            }

            @Override
            public void onEnd(Call call) {
                // Runs after the request ends, whether it succeeded or failed: it stops the pull
                // spinner and re-enables load-more so the next scroll can try again.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(HttpDataRows<TrailerRecordBean> beanHttpDataRows) {
                // Example: page 2 is requested with generation 3, then a date pick reloads with
                // generation 4. When page 2 arrives, 3 != 4, so it is ignored and neither the list
                // nor pageNum changes.
                if (generation != requestGeneration) {
                    return;
                }
                if (beanHttpDataRows.getData().getTotal() == 0) {
                    // A zero total shows the empty state and returns before hideLoading, the
                    // adapter update and the pageNum change.
                    showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                    return;
                }
                hideLoading();
                // Page 1 replaces the whole list, which a reload needs because it starts from
                // fresh rows. Later pages append to it.
                if (pageNum == 1) {
                    adapter.setList(beanHttpDataRows.getData().getList());
                } else {
                    adapter.addData(beanHttpDataRows.getData().getList());

                }
                // Page size is 10, matching setPageSize above. With 23 rows, the pages return 10,
                // 10 and 3, and the third, being under 10, ends load-more. With exactly 20 rows, a
                // third request returns 0 rows and ends it there.
                if (beanHttpDataRows.getData().getList().size() < 10) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Advances only here, so a failed page is requested again with the same number on
                // the next load-more.
                pageNum++;

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.trailer_record_activity;
    }

    @Override
    public void initData() {
        trailerId = getString("intent_id");
        // Stops before initAdapter and the first autoRefresh, so no request is made without a
        // trailer id.
        if (StringUtils.isEmpty(trailerId)) {
            toast("车辆数据错误！");
            finish();
            return;
        }
        initAdapter();
        Calendar instance = Calendar.getInstance();
        instance.add(2, 0);
        // Calendar field 5 is DAY_OF_MONTH, so the default range runs from the first day of the
        // current month through today.
        instance.set(5, 1);
        startDateView.setText(dateFormat.format(instance.getTime()));
        endDateView.setText(dateFormat.format(new Date()));
        startDate = DateUtils.stringToDate(dateFormat.format(instance.getTime()), "yyyy-MM-dd");
        endDate = DateUtils.stringToDate(dateFormat.format(new Date()), "yyyy-MM-dd");

        // Observed with this activity as lifecycle owner. Any post of the key reloads the list
        // from page 1.
        com.jeremyliao.liveeventbus.LiveEventBus.get("oil_record_refresh", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshLayout.autoRefresh();
            }
        });

        // First load. It goes through onRefresh, so pageNum is 1 and a new generation is taken.
        refreshLayout.autoRefresh();

    }

    @Override
    public void initView() {
        // Must run before initData, which uses these views. The two date rows are routed to
        // onClick.
        startDateLayout = (LinearLayoutCompat) findViewById(R.id.ll_select_start_date);
        startDateView = (AppCompatTextView) findViewById(R.id.tv_select_start_date);
        endDateLayout = (LinearLayoutCompat) findViewById(R.id.ll_select_end_date);
        endDateView = (AppCompatTextView) findViewById(R.id.tv_select_end_date);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        setOnClickListener(startDateLayout, endDateLayout);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == startDateLayout) {
            DatePicker datePicker = new DatePicker(this);
            DateWheelLayout wheelLayout = datePicker.getWheelLayout();
            wheelLayout.setDateMode(0);
            wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
            // The start can be picked from 2000-01-01 up to today, and the wheel opens on the
            // current startDate.
            wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(2000, 1, 1), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(DateUtils.getYear(startDate), DateUtils.getMonth(startDate), DateUtils.getDay(startDate)));
            wheelLayout.setIndicatorEnabled(true);
            wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
            // Converts dp and sp to pixels. At density 3.0 the indicator is 6 px thick, and at
            // scaledDensity 3.0 the text sizes are 42 px and 48 px.
            wheelLayout.setIndicatorSize(getContext().getResources().getDisplayMetrics().density * 2.0F);
            wheelLayout.setTextColor(getContext().getResources().getColor(R.color.black80));
            wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14.0F);
            wheelLayout.setSelectedTextSize(getResources().getDisplayMetrics().scaledDensity * 16.0F);
            wheelLayout.setSelectedTextColor(getContext().getResources().getColor(R.color.blue47B0FF));
            wheelLayout.getYearLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
            wheelLayout.getMonthLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
            datePicker.setOnDatePickedListener(new OnDatePickedListener() {
                @Override
                public void onDatePicked(int year, int month, int day) {
                    // Parts are joined without zero padding, e.g. 2024, 3 and 5 become "2024-3-5".
                    // The same string is shown in the view and later sent in the request.
                    String date = year + "-" + month + "-" + day;
                    startDate = DateUtils.stringToDate(date, "yyyy-MM-dd");
                    // Keeps start not after end: a start past the current end pulls the end
                    // forward to the same day, in both the view and endDate.
                    if (startDate > endDate) {
                        endDateView.setText(date);
                        endDate = startDate;
                    }
                    startDateView.setText(date);
                    refreshLayout.autoRefresh();
                }
            });
            datePicker.getWheelLayout().setResetWhenLinkage(false);
            datePicker.show();
        } else if (view == endDateLayout) {
            DatePicker datePicker = new DatePicker(this);
            final DateWheelLayout wheelLayout = datePicker.getWheelLayout();
            wheelLayout.setDateMode(0);
            wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
            // The end can only be picked from the current start through today, so it cannot fall
            // before the start. The wheel opens on the current endDate.
            wheelLayout.setRange(com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(DateUtils.getYear(startDate), DateUtils.getMonth(startDate), DateUtils.getDay(startDate)), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(), com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(DateUtils.getYear(endDate), DateUtils.getMonth(endDate), DateUtils.getDay(endDate)));
            datePicker.setOnDatePickedListener(new OnDatePickedListener() {
                @Override
                public void onDatePicked(int year, int month, int day) {
                    String date = year + "-" + month + "-" + day;
                    // The start is unchanged here, since the range above already keeps the end on
                    // or after it.
                    endDate = DateUtils.stringToDate(date, "yyyy-MM-dd");
                    endDateView.setText(date);
                    refreshLayout.autoRefresh();
                }
            });
            wheelLayout.setIndicatorEnabled(true);
            wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
            wheelLayout.setIndicatorSize(getContext().getResources().getDisplayMetrics().density * 2.0F);
            wheelLayout.setTextColor(getContext().getResources().getColor(R.color.black80));
            wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14.0F);
            wheelLayout.setSelectedTextSize(getResources().getDisplayMetrics().scaledDensity * 16.0F);
            wheelLayout.setSelectedTextColor(getContext().getResources().getColor(R.color.blue47B0FF));
            wheelLayout.getYearLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
            wheelLayout.getMonthLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
            datePicker.getWheelLayout().setResetWhenLinkage(false);
            datePicker.show();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLoading() {
        // The status methods delegate to StatusAction's static helpers on this activity's
        // statusLayout.
        StatusAction.showLoading(this);
    }

    @Override
    public void showError(Drawable drawable, CharSequence charSequence, RetryListener retryListener) {
        StatusAction.showError(this, drawable, charSequence, retryListener);
    }

    @Override
    public void showContent() {
        // showContent and hideLoading both call showComplete, so hiding the loading state and
        // showing content have the same effect.
        StatusAction.showComplete(this);
    }

    @Override
    public void setOnRetryListener(RetryListener retryListener) {
        StatusAction.setOnRetryListener(this, retryListener);
    }

    @Override
    public void setStatusTopMargin(int topMargin) {
        StatusAction.setStatusTopMargin(this, topMargin);
    }

    @Override
    public void showEmpty(int drawableId, int stringId, RetryListener retryListener) {
        StatusAction.showEmpty(this, drawableId, stringId, retryListener);
    }

    @Override
    public void hideLoading() {
        StatusAction.showComplete(this);
    }
}
