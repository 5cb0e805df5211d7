/*
 * Shows a paged, filterable list of records for one fuel card, fetched from the server. initData
 * reads the card id, sets the range from the first of the current month to today and starts a
 * refresh. Date picks, type picks, retries, the "oil_record_refresh" event and pull-to-refresh all
 * go through refreshLayout.autoRefresh, then onRefresh and refreshRecords, which loads page 1; the
 * adapter's load-more callback calls loadRecords with the current pageIndex. Both paths share
 * pageIndex, which advances after each applied page, and requestSerial, which lets only the latest
 * response be applied.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.FuelCardRecordAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetFuelCardRecordApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.FuelCardRecordBean;
import com.velbera.truckmarket.ui.model.OilBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public final class FuelCardRecordActivity extends AppActivity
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
    private FuelCardRecordAdapter adapter;
    /**
     * Read once in initData and sent with every request; a missing or empty value closes the
     * screen before anything loads.
     */
    private String oilCardId;
    /**
     * Produces the zero-padded yyyy-MM-dd text and values set in initData; picker results are
     * built by string concatenation instead.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parsed values of the chosen start and end days, used for the pickers' ranges and the
     * start-after-end check; requests parse the text views instead.
     */
    private long startTime;
    private long endTime;
    /**
     * Next page to request, starting at 1. refreshRecords resets it and only an applied success
     * advances it, so after a failed load-more the same page is requested again.
     */
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    // -1 means all types
    private int typeIndex = -1;

    /**
     * Passes the card id under "intent_id", the key initData reads; callers must supply a
     * non-empty id or the screen finishes immediately.
     */
    @Log
    public static void start(
            Context context, String id
    ) {
        Intent intent = new Intent(context, FuelCardRecordActivity.class);
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fuel_card_record_activity;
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
        oilCardId = getString("intent_id");
        // Nothing can be queried without a card id, so this returns before the list, listeners or
        // first load are set up.
        if (dev.utils.common.StringUtils.isEmpty(oilCardId)) {
            toast("没有对应油卡id，数据错误！");
            finish();
            return;
        }
        // Must run before the autoRefresh below, because it installs the adapter and makes this
        // activity the refresh listener.
        initList();
        Calendar startCalendar = Calendar.getInstance();
        // Adding zero months changes nothing; setting day 1 moves to the first of the current
        // month, so on the 17th the range covers the 1st through the 17th.
        startCalendar.add(Calendar.MONTH, 0);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startDateText.setText(dateFormat.format(startCalendar.getTime()));
        endDateText.setText(dateFormat.format(new Date()));
        // Parsing the formatted strings back gives the start of each day, the same form the
        // pickers later store.
        startTime = DateUtils.parseLong(
                dateFormat.format(startCalendar.getTime()),
                "yyyy-MM-dd"
        );
        endTime = DateUtils.parseLong(
                dateFormat.format(new Date()),
                "yyyy-MM-dd"
        );

        // Lets other code post to this key to reload the list from page 1; observing with this
        // activity as owner ties the subscription to its lifecycle.
        com.jeremyliao.liveeventbus.LiveEventBus.get("oil_record_refresh", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        refreshLayout.autoRefresh();
                    }
                });

        refreshLayout.autoRefresh();
    }

    private void initList() {
        adapter = new FuelCardRecordAdapter();
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(
                getActivity(),
                R.anim.layout_fall_down
        );
        recyclerView.setLayoutAnimation(animation);
        // Plays the fall-down layout animation when the first rows are laid out.
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull @org.jetbrains.annotations.NotNull View view, int i) {
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
    }

    /**
     * Load-more fires as the user scrolls near the end; with EnableLoadMoreIfNotFullPage off, a
     * first page that doesn't fill the screen doesn't trigger another request.
     */
    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadRecords();
            }
        });

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * The page-1 entry point; onRefresh calls it for both user pulls and autoRefresh calls.
     */
    public void refreshRecords() {
        pageIndex = 1;
        loadRecords();
    }

    /**
     * The load-more entry point: pageIndex is left as is so the page after the last applied one is
     * fetched.
     */
    private void reloadRecords() {
        loadRecords();
    }

    private void loadRecords() {
        // Each request takes a new serial. If the user changes the date while a load-more is in
        // flight, the older response no longer matches requestSerial and is dropped instead of
        // appending rows for the old filter.
        final int serial = ++requestSerial;
        // Page size 10 here must match the "< 10" last-page test below. The start is the start of
        // the shown day, the status is null while typeIndex is -1 (all types), and both bounds are
        // re-parsed from the text views on every call.
        EasyHttp.get(this)
                .api(
                        new GetFuelCardRecordApi()
                                .setFuelCardId(oilCardId)
                                .setPageNum(pageIndex)
                                .setPageSize(10)
                                .setCreateStart(DateUtils.parseLong(
                                        startDateText.getText().toString(),
                                        "yyyy-MM-dd"
                                ))
                                // "24:00:00" rolls over to the start of the next day, so the whole end day is included
                                .setCreateEnd(DateUtils.parseLong(
                                        endDateText.getText().toString() + " 24:00:00",
                                        "yyyy-MM-dd HH:mm:ss"
                                ))
                                .setStatus(typeIndex == -1 ? null : typeIndex)
                )
                .request(new HttpCallback<HttpDataRows<FuelCardRecordBean>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Stops the pull-to-refresh spinner and turns load-more back on when the
                        // request ends; this runs without the serial check.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(HttpDataRows<FuelCardRecordBean> data) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty state, and its retry starts a new page-1
                        // refresh. pageIndex is not advanced.
                        if (data.getData().getTotal() == 0) {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            return;
                        }
                        showComplete();
                        // Page 1 replaces the rows so a new filter starts clean; later pages
                        // append.
                        if (pageIndex == 1) {
                            adapter.setList(data.getData().getRows());
                        } else {
                            adapter.addData(data.getData().getRows());
                        }

                        // A short page marks the end. With 23 records, pages return 10, 10 and 3;
                        // the third has fewer than 10, so loadMoreEnd stops further requests. With
                        // exactly 20, page 3 returns 0 rows and ends the same way.
                        if (
                                data.getData().getRows().size() < 10
                        ) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }

                        // Advanced only after rows are applied, so the next load-more asks for the
                        // following page.
                        pageIndex++;
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Puts the load-more footer into its failed state so the user can retry
                        // that page.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageIndex == 1) {
                            showError(retryListener);
                        }
                    }
                });
    }

    /**
     * Allows any day from year 2000, month 1, day 1 up to today and preselects startTime.
     */
    private void showStartDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        wheelLayout.setRange(
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(
                        2000,
                        1,
                        1
                ),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(
                        DateUtils.getYear(startTime),
                        DateUtils.getMonth(startTime),
                        DateUtils.getDay(startTime)
                )
        );
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.setIndicatorSize(2 * getActivity().getResources().getDisplayMetrics().density);
        wheelLayout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        // Picking a start after the current end moves the end to the same day, so the range stays
        // ordered. For example, with the end on the 10th, picking the 15th sets both to the 15th.
        picker.setOnDatePickedListener((year, month, day) -> {
            // Month and day are not zero-padded here, so month 5 and day 3 give text ending in
            // "-5-3", which loadRecords later parses with the same pattern.
            String d = year + "-" + month + "-" + day;
            startTime = DateUtils.parseLong(d, "yyyy-MM-dd");
            if (startTime > endTime) {
                endDateText.setText(d);
                endTime = startTime;
            }
            startDateText.setText(d);
            // Any start change reloads from page 1 with the new range.
            refreshLayout.autoRefresh();
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * The earliest selectable day is startTime, so the end cannot precede the start. The latest is
     * today, and endTime is preselected, so this listener needs no ordering check.
     */
    private void showEndDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        wheelLayout.setRange(
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(
                        DateUtils.getYear(startTime),
                        DateUtils.getMonth(startTime),
                        DateUtils.getDay(startTime)
                ),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(),
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(
                        DateUtils.getYear(endTime),
                        DateUtils.getMonth(endTime),
                        DateUtils.getDay(endTime)
                )
        );
        picker.setOnDatePickedListener((year, month, day) -> {
            String d = year + "-" + month + "-" + day;
            endTime = DateUtils.parseLong(d, "yyyy-MM-dd");
            endDateText.setText(d);
            refreshLayout.autoRefresh();
        });
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.setIndicatorSize(2 * getActivity().getResources().getDisplayMetrics().density);
        wheelLayout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * Offers the types stored under "driversFuelAccessIdentify" as a JSON array of objects with a
     * "text" field. If that value is empty, no picker appears. Malformed JSON is reported through
     * CrashReport and no picker is shown.
     */
    private void showTypePicker() {
        MMKV kv = MMKV.defaultMMKV();
        try {
            if (dev.utils.common.StringUtils.isNotEmpty(kv.decodeString("driversFuelAccessIdentify"))) {
                JSONArray jsonArray = new JSONArray(kv.decodeString("driversFuelAccessIdentify"));
                int len = jsonArray.length();
                List<String> list = new ArrayList<>();
                // The "all" entry takes position 0, so array item i appears at position i + 1.
                list.add("全部");
                for (int i = 0; i < len; i++) {
                    list.add(jsonArray.getJSONObject(i).getString("text"));
                }
                com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(getContext());
                builder.isDestroyOnDismiss(true);
                // Caps the list at two thirds of the screen; dividing first in integer math turns
                // 1920 into 640 * 2 = 1280.
                builder.maxHeight(ScreenUtils.getScreenHeight() / 3 * 2);
                builder.asBottomList(
                        "请选择查询类型",
                        list.toArray(new String[0]),
                        new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                typeText.setText(text);
                                // position 0 is "all"
                                typeIndex = position - 1;
                                refreshLayout.autoRefresh();
                            }
                        }
                ).show();
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The title bar's right button opens the add-record screen with a new, empty OilBean.
        AddOilRecordActivity.start(this, 0, new OilBean());
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == startDateLayout) {
            showStartDatePicker();
        } else if (v == endDateLayout) {
            showEndDatePicker();
        } else if (v == typeLayout) {
            showTypePicker();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Supplies statusLayout for StatusAction.
        return this.statusLayout;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshRecords();
    }

    /**
     * Shared by the empty and error states. Retrying through autoRefresh shows the spinner and
     * reloads page 1 instead of calling loadRecords with a stale pageIndex.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };
}
