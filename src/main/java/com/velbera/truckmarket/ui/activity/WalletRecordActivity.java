/*
 * Shows a paged list of one wallet's records, filtered by a start date, an end date, a bill type
 * and a change reason. initView binds the views. initData checks the wallet id from the intent,
 * sets the dates to the current month so far, builds the two filter popups from JSON lists stored
 * in MMKV, and starts a refresh. Each filter change and each retry calls
 * refreshLayout.autoRefresh, which reaches onRefresh, resets pageIndex to 1 and sends a request;
 * scrolling to the end requests the next page with the same filters. A response replaces or
 * extends the adapter's rows depending on pageIndex, and requestSerial drops successes from
 * superseded requests.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetWalletRecordListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import app.ui.adapter.WalletRecordAdapter;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.model.WalletRecordListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import lib.base.ui.ScreenUtils;
import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单查看
 */
public final class WalletRecordActivity extends AppActivity implements StatusAction, OnRefreshListener {

    /**
     * Opens the screen for the given wallet id; initData reads it back under the same "intent_id"
     * key and closes the screen when it is empty.
     */
    public static void start(BaseActivity baseActivity, String id) {
        Intent intent = new Intent(baseActivity, WalletRecordActivity.class);
        intent.putExtra("intent_id", id);
        baseActivity.startActivity(intent);
    }

    private LinearLayoutCompat startDateLayout;
    private AppCompatTextView startDateText;
    private LinearLayoutCompat endDateLayout;
    private AppCompatTextView endDateText;
    private LinearLayoutCompat billTypeLayout;
    private AppCompatTextView billTypeText;
    private LinearLayoutCompat reasonLayout;
    private AppCompatTextView reasonText;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private WalletRecordAdapter adapter;
    private String walletId;
    private BasePopupView reasonPopup;
    private BasePopupView billTypePopup;
    /**
     * startTime and endTime hold the picked days as returned by DateUtils.parseDate and only bound
     * the two date pickers; the request itself reads the dates from the start and end text views.
     */
    private long startTime;
    private long endTime;
    /**
     * Used in initData both to write the initial dates into the text views and to turn those same
     * strings back into startTime and endTime.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    /**
     * A fresh query must start at page 1, because onSucceed replaces the list only when pageIndex
     * is 1 and appends otherwise.
     */
    public void refresh(){
        pageIndex = 1;
        loadRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_record_activity;
    }

    @Override
    public void initData() {
        walletId = getString("intent_id");
        // An empty id means the screen cannot query any wallet, so it shows a message and closes.
        // finish() does not end this method by itself, so it returns here to skip the setup below.
        if (StringUtils.isEmpty(walletId)) {
            toast("钱包id数据错误！");
            finish();
            return;
        }
        initRecyclerView();
        // Sets the default range to the first of the current month through today; on the 17th, for
        // example, the start shows the 1st and the end the 17th, both as yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDateText.setText(format.format(calendar.getTime()));
        endDateText.setText(format.format(new Date()));
        // Formatting and reparsing the same dates drops the time of day, so the stored times match
        // exactly what the text views show.
        startTime = DateUtils.parseDate(format.format(calendar.getTime()), "yyyy-MM-dd");
        endTime = DateUtils.parseDate(format.format(new Date()), "yyyy-MM-dd");
        initFilterPickers();
        // Fires onRefresh, which loads page 1 with the default dates and both filters set to all.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        startDateLayout = findViewById(R.id.ll_select_start_date);
        startDateText = findViewById(R.id.tv_select_start_date);
        endDateLayout = findViewById(R.id.ll_select_end_date);
        endDateText = findViewById(R.id.tv_select_end_date);
        billTypeLayout = findViewById(R.id.ll_select_bill_type);
        billTypeText = findViewById(R.id.tv_select_bill_type);
        reasonLayout = findViewById(R.id.ll_select_reason);
        reasonText = findViewById(R.id.tv_select_reason);
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        // All four filter rows are handled by onClick below.
        setOnClickListener(startDateLayout, endDateLayout, reasonLayout, billTypeLayout);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == startDateLayout) {
            showStartDatePicker();
        } else if (v == endDateLayout) {
            showEndDatePicker();
        } else if (v == billTypeLayout) {
            // A null popup means its stored option list was missing or failed to parse when the
            // screen was set up; this tap only tries to build it again and shows nothing, so the
            // list appears on a later tap once the data is there.
            if (billTypePopup == null) {
                initFilterPickers();
                return;
            } else
                billTypePopup.show();
        } else if (v == reasonLayout) {
            if (reasonPopup == null) {
                initFilterPickers();
                return;
            } else
                reasonPopup.show();
        }
    }

    /**
     * Builds the reason and bill type bottom lists from JSON arrays stored in MMKV, each element
     * holding a "text" label and a "value" code. Both lists get an added "全部" entry at index 0
     * with value "-1", so picker position and list index line up: position 2 selects array element
     * 1. A missing key leaves that popup null, and a JSON error in the reason array also skips the
     * bill type array, since one catch covers both.
     */
    private void initFilterPickers() {
        MMKV kv = MMKV.defaultMMKV();
        try {
            if (StringUtils.isNotEmpty(kv.decodeString("driversAmountChangeReason"))) {
                JSONArray array = new JSONArray(kv.decodeString("driversAmountChangeReason"));
                List<TypeBean> typeList = new ArrayList<>(array.length() + 1);
                typeList.add(new TypeBean("全部", "-1"));
                List<String> pickerList = new ArrayList<>();
                pickerList.add("全部");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    typeList.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    pickerList.add(jsonObject.getString("text"));
                }
                reasonPopup = new XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenWidth() / 3 * 2)
                        .asBottomList("请选择变更原因", pickerList.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Picking 全部 restores the placeholder label; its "-1" value is
                                // later sent as no reason filter.
                                if (position == 0) {
                                    reasonText.setText("变更原因");
                                } else {
                                    reasonText.setText(text);
                                }
                                // The value is stored in a field so every later page and refresh
                                // use it, then the list reloads from page 1.
                                reasonValue = typeList.get(position).value;
                                refreshLayout.autoRefresh();
                            }
                        });
            }
            if (StringUtils.isNotEmpty(kv.decodeString("driversRecordAccessIdentify"))) {
                JSONArray array = new JSONArray(kv.decodeString("driversRecordAccessIdentify"));
                List<TypeBean> typeList = new ArrayList<>(array.length() + 1);
                typeList.add(new TypeBean("全部", "-1"));
                List<String> pickerList = new ArrayList<>();
                pickerList.add("全部");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    typeList.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    pickerList.add(jsonObject.getString("text"));
                }
                billTypePopup = new XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenWidth() / 3 * 2)
                        .asBottomList("请选择账单类型", pickerList.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Same handling as the reason list: 全部 restores the placeholder
                                // and its "-1" means no bill type filter.
                                if (position == 0) {
                                    billTypeText.setText("账单类型");
                                } else {
                                    billTypeText.setText(text);
                                }
                                billTypeValue = typeList.get(position).value;
                                refreshLayout.autoRefresh();
                            }
                        });
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }


    }

    /**
     * "-1" stands for no filter on both fields; requestRecordList sends null in its place.
     */
    private String reasonValue = "-1";
    private String billTypeValue = "-1";
    /**
     * Next page to request, counted from 1; refresh sets it to 1 and each non-empty success adds
     * one.
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    private int reasonIndex = -1;
    private int billTypeIndex = -1;
    /**
     * Retry from the empty view goes through the refresh layout, so it reloads from page 1.
     */
    private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };
    private void initRecyclerView() {
        adapter = new WalletRecordAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull @NotNull View view, int i) {

            }
        });
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh and every autoRefresh call end in this activity's onRefresh.
        refreshLayout.setOnRefreshListener(this);
        initLoadMoreListener();
    }

    private void initLoadMoreListener() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });
        // The next page loads by itself when the list is scrolled near its end, but not when the
        // first page does not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadRecords() {
        requestRecordList();
    }

    private void requestRecordList() {
        // Each call captures its own serial so its callbacks can compare it with the current value
        // after later requests have started.
        final int serial = ++requestSerial;
        // The page size of 10 here must match the check of 10 in onSucceed that decides whether
        // more pages exist.
        EasyHttp.get(this)
                .api(new GetWalletRecordListApi()
                        .setWalletId(walletId)
                        .setPageNum(pageIndex)
                        .setPageSize(10)
                        .setCreateStart(DateUtils.parseDate(startDateText.getText().toString(), "yyyy-MM-dd"))
                        .setCreateEnd(DateUtils.parseDate(endDateText.getText().toString() + " 24:00:00", "yyyy-MM-dd HH:mm:ss"))
                        .setAccessIdentify(billTypeValue.equals("-1") ? null : billTypeValue)
                        .setChangeReason(reasonValue.equals("-1") ? null : reasonValue))
                .request(new HttpCallback<HttpDataRows<WalletRecordListBean>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success and failure alike, stopping the refresh spinner and
                        // turning load-more back on.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<WalletRecordListBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // No records at all shows the empty view with a retry and leaves pageIndex
                        // unchanged.
                        if (result.getData().getTotal() == 0) {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusListener);
                        } else {
                            showComplete();
                            // Page 1 replaces whatever rows were shown before; later pages are
                            // appended below them.
                            if (pageIndex == 1)
                                adapter.setList(result.getData().getRows());
                            else
                                adapter.addData(result.getData().getRows());

                            // A page with fewer than 10 rows is the last one: 23 records come back
                            // as 10, 10 and 3, and the third page marks the end so no further
                            // loads are requested.
                            if (result.getData().getRows().size() < 10)
                                adapter.getLoadMoreModule().loadMoreEnd();
                            else
                                adapter.getLoadMoreModule().loadMoreComplete();
                            // Advances only after rows arrive, so a failed page is requested again
                            // with the same number.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Puts the load-more footer into its failed state for this page.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageIndex == 1) {
                            showError(layout -> {
                                refreshLayout.autoRefresh();
                            });
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Lets the user pick an end day between startTime and today, with the current end day
     * preselected.
     */
    private void showEndDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)),
                DateEntity.today(),
                DateEntity.target(DateUtils.getYear(endTime), DateUtils.getMonth(endTime), DateUtils.getDay(endTime)));
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Year, month and day are joined without zero padding, so March 5 gives a text
                // ending in -3-5, unlike the padded text set in initData.
                String date = year + "-" + month + "-" + day;
                endDateText.setText(date);
                endTime = DateUtils.parseDate(date, "yyyy-MM-dd");
                // Reloads from page 1 with the new end date.
                refreshLayout.autoRefresh();
            }
        });
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.setIndicatorSize(getActivity().getResources().getDisplayMetrics().density * 2);
        wheelLayout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14f);
        wheelLayout.setSelectedTextSize(getResources().getDisplayMetrics().scaledDensity * 16f);
        wheelLayout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * Lets the user pick a start day between 2000-01-01 and today, with the current start day
     * preselected.
     */
    private void showStartDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(2000, 1, 1),
                DateEntity.today(),
                DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)));
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.setIndicatorSize(getActivity().getResources().getDisplayMetrics().density * 2);
        wheelLayout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14f);
        wheelLayout.setSelectedTextSize(getResources().getDisplayMetrics().scaledDensity * 16f);
        wheelLayout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String date = year + "-" + month + "-" + day;
                startTime = DateUtils.parseDate(date, "yyyy-MM-dd");
                // keep the end date from falling before the new start date
                if (startTime > endTime){
                    // Moving the end to the new start keeps the range from being inverted; the end
                    // picker then opens with this day as both its lower bound and its
                    // preselection.
                    endDateText.setText(date);
                    endTime = startTime;
                }
                startDateText.setText(date);
                // Reloads from page 1 with the new range.
                refreshLayout.autoRefresh();
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    @Override
    public void onDestroy() {
        // Dismisses any popup that was built before the activity goes away.
        if (reasonPopup != null){
            reasonPopup.dismiss();
        }
        if (billTypePopup != null){
            billTypePopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
