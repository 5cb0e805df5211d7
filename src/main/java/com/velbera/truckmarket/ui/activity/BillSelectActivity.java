/*
 * Shows a paged, filterable list of waybills and returns the one the user checks to the caller.
 * start() launches it for a result and routes the returned bean or a cancel to an
 * OnSelectListener. Every change of start date, end date or status calls autoRefresh, whose
 * onRefresh resets pageNum to 1 and loads page one. Scrolling to the end loads the next page
 * through the adapter's load-more module, and both paths share pageNum and requestSerial. The date
 * text views supply the request bounds, while startTime and endTime bound the date pickers; the
 * title bar's right button hands back the checked item.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetBillListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.BillSelectAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import okhttp3.Call;

/**
 * 运单选择
 *
 */
public final class BillSelectActivity extends AppActivity implements StatusAction, OnRefreshListener {

    /**
     * 开始日期 {@link LinearLayoutCompat}
     */
   
    private LinearLayoutCompat startDateLayout;
    /**
     * 开始日期 {@link TextView}
     */
   
    private AppCompatTextView startDateText;


    /**
     * 截止日期 {@link LinearLayoutCompat}
     */
   
    private LinearLayoutCompat endDateLayout;
    /**
     * 截止日期 {@link TextView}
     */
   
    private AppCompatTextView endDateText;

    /**
     * 状态 {@link LinearLayoutCompat}
     */
   
    private LinearLayoutCompat typeLayout;
    /**
     * 状态 {@link TextView}
     */
   
    private AppCompatTextView typeText;

    /**
     * 智能刷新 {@link SmartRefreshLayout}
     */
    
    private SmartRefreshLayout refreshLayout;
    /**
     * Target of the empty, error and content pages shown through StatusAction, handed over by
     * getStatusLayout.
     */
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private BillSelectAdapter adapter;

    /**
     * 日期格式化
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Next page to request: set to 1 by each refresh and incremented only after a success with a
     * non-zero total, so load-more asks for the page after the last one received.
     */
    private int pageNum = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    /**
     * Sent as the status filter, except that -1 is sent as null so no status is filtered.
     */
    private int statusType = -1;//1执行中 2已完成  -1全部

    /**
     * Milliseconds of the chosen start date at midnight; it bounds the pickers and is kept in step
     * with startDateText, which is what the request reads.
     */
    private long startTime;//周期开始
    /**
     * Same for the end date; the start picker raises it to startTime whenever the chosen start
     * passes it.
     */
    private long endTime;//周期结束

    /**
     * 运单选择页面跳转
     */
    @Log
    public static void start(BaseActivity activity, OnSelectListener listener) {
        Intent intent = new Intent(activity, BillSelectActivity.class);
        // The callback runs when this activity finishes, receiving the result code and the Intent
        // set by onRightClick.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            // With no returned Intent neither onSelect nor onCancel is called, so onCancel only
            // runs for a non-OK result that still carries data.
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                // Same extra key that onRightClick writes.
                JobListBean billBean = data.getParcelableExtra("intent_result_data");
                listener.onSelect(billBean);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bill_select_activity;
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
        // One click handler serves all three filter rows.
        setOnClickListener(startDateLayout, endDateLayout, typeLayout);
    }


    @Override
    public void initData() {
        initRecyclerView();
        // Adding zero months leaves the calendar on today; setting the day to 1 moves it to the
        // first of this month, so on the 17th the range is the 1st through the 17th.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.add(Calendar.MONTH, 0);
        aCalendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        startDateText.setText(dateFormat.format(aCalendar.getTime()));
        endDateText.setText(dateFormat.format(new Date()));
        // Formatting and parsing again drops the time of day, leaving midnight of each date.
        startTime = DateUtils.parseLong(dateFormat.format(aCalendar.getTime()), "yyyy-MM-dd");
        endTime = DateUtils.parseLong(dateFormat.format(new Date()), "yyyy-MM-dd");
        // Triggers onRefresh, which makes the first request.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        adapter = new BillSelectAdapter();
        // The fall-down animation plays when the list first lays out.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 单选：选中当前项时取消其他项，再次点击则取消选中
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter hides the field, so the field is reached as
            // this.adapter below.
            JobListBean data = (JobListBean) adapter.getItem(position);

            // Clearing every item before checking this one keeps at most one item checked, which
            // onRightClick relies on.
            if (!data.isCheck) {
                Iterator<JobListBean> it = this.adapter.getData().iterator();
                while (it.hasNext()) {
                    JobListBean value = it.next();
                    value.isCheck = false;
                }
                data.isCheck = true;
            } else {
                data.isCheck = false;
            }
            // Redraws the whole list since up to two items change.
            this.adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        initAdapterLoadMore();
    }


    /**
     * 初始化列表加载更多监听
     */
    private void initAdapterLoadMore() {
        // Called when the list reaches its end; it reuses loadBillList with the pageNum already
        // advanced by the last success.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fetchNextPage();
            }
        });
        // The next page loads automatically when the end of the list is reached.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // No load-more is triggered while the loaded rows do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

    }

    /**
     * 加载下一页
     */
    private void fetchNextPage() {
        loadBillList();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == startDateLayout) {
            showStartDatePicker();
        } else if (view == endDateLayout) {
            showEndDatePicker();
        } else if (view == typeLayout) {
            showStatusDialog();
        }
    }

    /**
     * 加载运单列表
     */
    private void loadBillList() {
        // Each call takes a new serial, and onSucceed drops any response whose serial is no longer
        // the latest, so a slow older page cannot overwrite a newer refresh; onFail and onEnd are
        // not checked against it.
        final int serial = ++requestSerial;
        // The start bound is the start text parsed as a bare date; the end bound appends 24:00:00
        // to the end text and parses it with a time pattern. Page size is 10, matching the
        // short-page check below.
        com.hjq.http.EasyHttp.get(this).api(new GetBillListApi()
                .setPageNum(pageNum)
                .setPageSize(10)
                .setCreateStart(DateUtils.parseLong(startDateText.getText().toString(), "yyyy-MM-dd"))
                .setCreateEnd(DateUtils.parseLong(endDateText.getText().toString() + " 24:00:00", "yyyy-MM-dd HH:mm:ss"))
                .setStatus(statusType == -1 ? null : statusType))
                .request(new HttpCallback<HttpDataRows<JobListBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataRows<JobListBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of zero shows the empty page, whose retry refreshes, and leaves
                        // pageNum unchanged.
                        if (result.getData().getTotal() == 0) {
                            showEmptyLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusListener);
                        } else {
                            showContent();
                            // Page one replaces the list; later pages append to it.
                            if (pageNum == 1) {
                                adapter.setList(result.getData().getRows());
                            } else {
                                adapter.addData(result.getData().getRows());
                            }
                            // A short page ends load-more. Example: with 23 rows, pages 1 and 2
                            // return 10 each and complete, page 3 returns 3 and ends, leaving
                            // pageNum at 4.
                            if (result.getData().getRows().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            pageNum++;
                        }
                    }

                    // Left empty so the base callback's start handling does not run.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks the load-more footer as failed and shows the error page; tapping
                        // it starts a fresh refresh from page one.
                        adapter.getLoadMoreModule().loadMoreFail();
                        showRetryLayout(layout -> refreshLayout.autoRefresh());
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success or failure, closing the pull header and enabling
                        // load-more again for the next scroll.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                });
    }

    //选择截止日期
    private void showEndDatePicker() {
        final DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // The range runs from the chosen start date to today with the current end date
        // preselected, so the end can never be picked before the start or after today.
        wheelLayout.setRange(
                DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)),
                DateEntity.today(),
                DateEntity.target(DateUtils.getYear(endTime), DateUtils.getMonth(endTime), DateUtils.getDay(endTime))
        );
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are joined without zero padding, unlike the initial texts written
                // through dateFormat.
                String selectDate = year + "-" + month + "-" + day;
                endTime = DateUtils.parseLong(selectDate, "yyyy-MM-dd");
                endDateText.setText(selectDate);
                // Reloads from page one with the new end date.
                refreshLayout.autoRefresh();
            }
        });
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
        // Indicator thickness of 2 dp converted to pixels by the screen density.
        wheelLayout.setIndicatorSize(2f * getContext().getResources().getDisplayMetrics().density);

        wheelLayout.setTextColor(getContext().getResources().getColor(R.color.black80));
        // Text sizes given in sp are converted to pixels by scaledDensity.
        wheelLayout.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(16f * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextColor(getContext().getResources().getColor(R.color.blue47B0FF));

        wheelLayout.getYearLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    //选择开始日期
    private void showStartDatePicker() {
        final DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // The start can be picked from a fixed earliest date up to today, preselected at the
        // current start.
        wheelLayout.setRange(
                DateEntity.target(2000, 1, 1),
                DateEntity.today(),
                DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime))
        );
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getContext().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.setIndicatorSize(2f * getContext().getResources().getDisplayMetrics().density);

        wheelLayout.setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(16f * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextColor(getContext().getResources().getColor(R.color.blue47B0FF));

        wheelLayout.getYearLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getContext().getResources().getColor(R.color.black80));
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String selectDate = year + "-" + month + "-" + day;
                startTime = DateUtils.parseLong(selectDate, "yyyy-MM-dd");
                // Keeping endTime in step means the end picker's lower bound, startTime, never
                // passes its preselected value.
                if (startTime > endTime) {//如果开始日期大于结束日期，则两者赋值同一个日期
                    endDateText.setText(selectDate);
                    endTime = startTime;
                }
                startDateText.setText(selectDate);
                refreshLayout.autoRefresh();
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * 选择运单状态
     */
    private void showStatusDialog() {
        // The position in this array maps to status codes: 0 to -1, and 1 and 2 to themselves.
        String[] stringArray = new String[]{"全部", "执行中", "已完成"};
        new com.lxj.xpopup.XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asBottomList("请选择查询状态", stringArray, new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        typeText.setText(text);
                        // Position 0 becomes -1, which loadBillList sends as no status.
                        statusType = position == 0 ? position - 1 : position;
                        refreshLayout.autoRefresh();
                    }
                }).show();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Takes the last checked item; single selection leaves at most one.
        JobListBean checkBill = null;
        Iterator<JobListBean> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            JobListBean value = iterator.next();
            if (value.isCheck)
                checkBill = value;
        }
        if (checkBill != null) {
            // Returns the bean to start()'s callback under the key it reads.
            setResult(RESULT_OK, new Intent().putExtra("intent_result_data", checkBill));
            finish();
        } else {
            // With nothing checked the page stays open.
            toast("请选择运单！");
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Retry for the empty page; it refreshes from page one.
     */
    private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        resetAndLoadBillList();
    }

    /**
     * Restarts paging from page one; every autoRefresh reaches it through onRefresh.
     */
    public void resetAndLoadBillList() {
        pageNum = 1;
        loadBillList();
    }

    /**
     * Receives start()'s outcome; onCancel is optional and does nothing by default.
     */
    public interface OnSelectListener {
        void onSelect(JobListBean checkBill);

        default void onCancel() {}
    }

    /** The empty page with the given icon, hint and retry. */
    private void showEmptyLayout(int drawableId, int stringId, StatusLayout.RetryListener listener) {
        // Delegates to StatusAction's showLayout, which draws on statusLayout.
        showLayout(drawableId, stringId, listener);
    }

    /** Hides the state page and shows the content. */

    /** The error page, whose tap retries. */
    private void showRetryLayout(StatusLayout.RetryListener listener) {
        // Delegates to StatusAction's showError with the given retry.
        showError(listener);
    }
}
