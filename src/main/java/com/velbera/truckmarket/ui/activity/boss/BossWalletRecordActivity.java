/*
 * Shows a paged list of one wallet's transaction records, filtered by a date range, a bill type
 * and a change reason. Each full reload goes through refreshLayout.autoRefresh(), which calls
 * onRefresh, resets pageNum to 1 and runs loadRecords. Reaching the end of the list runs
 * loadRecords again with the current pageNum. Each request reads the shared filter state when it
 * is sent: the two date labels, billTypeValue and reasonValue. Each non-empty page advances
 * pageNum. The two filter popups are built from JSON lists cached in MMKV, and a request serial
 * drops responses from requests that a newer one has replaced.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetBossWalletRecordListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import app.ui.adapter.WalletRecordAdapter;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.ui.model.WalletRecordListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that pull-to-refresh and every autoRefresh() call lead to
 * resetAndLoad.
 */
public final class BossWalletRecordActivity extends AppActivity implements StatusAction, OnRefreshListener {
    /**
     * Formats dates as yyyy-MM-dd. It is used only for the two initial date labels and the initial
     * startTime/endTime values.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private StatusLayout statusLayout;

    private LinearLayoutCompat startDateLayout;
    private AppCompatTextView tvStartDate;
    private LinearLayoutCompat endDateLayout;
    private AppCompatTextView tvEndDate;
    private LinearLayoutCompat billTypeLayout;
    private AppCompatTextView tvBillType;
    private LinearLayoutCompat reasonLayout;
    private AppCompatTextView tvReason;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private WalletRecordAdapter adapter;
    private BasePopupView billTypePopup;
    private BasePopupView reasonPopup;

    /**
     * Page number the next request asks for. When it is 1 the response replaces the list; a higher
     * value appends rows. It is incremented after each non-empty successful response.
     */
    private int pageNum = 1;
    private int billTypeIndex = -1;
    private int reasonIndex = -1;
    private String walletId;//钱包id
    private long startTime;//开始时间
    private long endTime;//结束时间
    /**
     * "-1" is the value of the prepended "全部" entry in each popup. When it is selected,
     * loadRecords sends null, so the filter is left off the request.
     */
    private String billTypeValue = "-1";
    private String reasonValue = "-1";

    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Passes the wallet id under "intent_id", the same key initData reads back. An empty or
     * missing id makes the new screen close itself.
     */
    public static void start(BaseActivity context, String walletId) {
        Intent intent = new Intent(context, BossWalletRecordActivity.class);
        intent.putExtra("intent_id", walletId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.boss_wallet_record_activity;
    }

    @Override
    public void initData() {
        // Leaves before any view setup or request when the id is empty, so later code can assume
        // walletId is set.
        walletId = getString("intent_id");
        if (StringUtils.isEmpty(walletId)) {
            toast("钱包id数据错误！");
            finish();
            return;
        }
        // Must run before autoRefresh below, because it registers this activity as the refresh
        // listener that actually loads the first page.
        initRecyclerView();//初始化列表

        Calendar cale = null;
        cale = Calendar.getInstance();
        cale.add(Calendar.MONTH, 0);
        // The default range runs from the first day of the current month to today. Both labels and
        // both millisecond bounds are derived from the same two dates.
        cale.set(Calendar.DAY_OF_MONTH, 1);
        tvStartDate.setText(dateFormat.format(cale.getTime()));
        tvEndDate.setText(dateFormat.format(new Date()));
        startTime = DateUtils.parseLong(dateFormat.format(cale.getTime()), "yyyy-MM-dd");
        endTime = DateUtils.parseLong(dateFormat.format(new Date()), "yyyy-MM-dd");

        // Builds both filter popups up front, so the first tap on a filter can show its list at
        // once.
        showFilterDialogs();//初始化筛选条件设置
        refreshLayout.autoRefresh();//自动刷新数据
    }

    @Override
    public void initView() {
        startDateLayout = findViewById(R.id.ll_select_start_date);
        tvStartDate = findViewById(R.id.tv_select_start_date);
        endDateLayout = findViewById(R.id.ll_select_end_date);
        tvEndDate = findViewById(R.id.tv_select_end_date);
        billTypeLayout = findViewById(R.id.ll_select_bill_type);
        tvBillType = findViewById(R.id.tv_select_bill_type);
        reasonLayout = findViewById(R.id.ll_select_reason);
        tvReason = findViewById(R.id.tv_select_reason);
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);

        setOnClickListener(startDateLayout, endDateLayout, reasonLayout, billTypeLayout);
    }

    private void initRecyclerView() {
        adapter = new WalletRecordAdapter();
        // The fall-down layout animation is scheduled once for the first layout of the list.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int
            position) {

            }
        });

        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is wired to the same adapter, so paging and refresh share pageNum and
        // requestSerial.
        setupLoadMore();//设置加载更多回调
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Each refresh restarts from page 1, whether it comes from a pull, a filter change, a date
        // pick or a retry.
        resetAndLoad();
    }

    /**
     * 重置分页并重新加载数据（用于下拉刷新时）
     */
    public void resetAndLoad() {
        pageNum = 1; // 重置为第一页
        loadRecords(); // 重新加载数据
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == startDateLayout) {
            showStartDatePicker();
            return;
        }

        if (v == endDateLayout) {
            showEndDatePicker();
            return;
        }

        // If the popup is still null, for example because the MMKV list was empty or failed to
        // parse, the tap rebuilds both popups instead of showing one. A second tap is then needed
        // to open it.
        if (v == billTypeLayout) {
            if (billTypePopup != null) {
                billTypePopup.show();
            } else {
                showFilterDialogs();//初始化对话框类配置
            }
            return;
        }

        if (v == reasonLayout) {
            if (reasonPopup != null) {
                reasonPopup.show();
            } else {
                showFilterDialogs();//初始化对话框类配置
            }
            return;
        }
    }

    private void showFilterDialogs() {
        MMKV mmkv = MMKV.defaultMMKV();
        try {
            //变更原因筛选项
            if (StringUtils.isNotEmpty(mmkv.decodeString("driversAmountChangeReason"))) {
                JSONArray array = new JSONArray(mmkv.decodeString("driversAmountChangeReason"));
                int size = array.length();
                List<TypeBean> typeList = new ArrayList<>(size + 1);
                // The "全部" entry sits at index 0 of both lists, so a popup position maps straight
                // to typeList. For example, position 2 is the JSON element at index 1.
                typeList.add(new TypeBean("全部", "-1"));
                List<String> titleList = new ArrayList<>();
                titleList.add("全部");
                for (int i = 0; i < size; i++) {
                    JSONObject json = array.getJSONObject(i);
                    typeList.add(new TypeBean(json.getString("text"), json.getString("value")));
                    titleList.add(json.getString("text"));
                }

                reasonPopup =
                        new com.lxj.xpopup.XPopup.Builder(getContext()).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                                .asBottomList("请选择变更原因", titleList.toArray(new String[0]),
                                        new com.lxj.xpopup.interfaces.OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                // Choosing "全部" restores the placeholder label
                                                // rather than showing "全部". The value is still set
                                                // from typeList, giving "-1".
                                                if (position == 0) {
                                                    tvReason.setText("变更原因");
                                                } else {
                                                    tvReason.setText(text);
                                                }
                                                reasonValue = typeList.get(position).value;
                                                // Applying the filter reloads from page 1 through
                                                // onRefresh.
                                                refreshLayout.autoRefresh();
                                            }
                                        });
            }

            //账单类型筛选项
            if (StringUtils.isNotEmpty(mmkv.decodeString("driversRecordAccessIdentify"))) {
                JSONArray array = new JSONArray(mmkv.decodeString("driversRecordAccessIdentify"));
                int size = array.length();
                List<TypeBean> typeList = new ArrayList<>(size + 1);
                typeList.add(new TypeBean("全部", "-1"));
                List<String> titleList = new ArrayList<>();
                titleList.add("全部");

                for (int i = 0; i < size; i++) {
                    JSONObject json = array.getJSONObject(i);
                    typeList.add(new TypeBean(json.getString("text"), json.getString("value")));
                    titleList.add(json.getString("text"));
                }

                billTypePopup =
                        new com.lxj.xpopup.XPopup.Builder(getContext()).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                                .asBottomList("请选择账单类型", titleList.toArray(new String[0]),
                                        new com.lxj.xpopup.interfaces.OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (position == 0) {
                                                    tvBillType.setText("账单类型");
                                                } else {
                                                    tvBillType.setText(text);
                                                }
                                                billTypeValue = typeList.get(position).value;
                                                refreshLayout.autoRefresh();
                                            }
                                        });
            }
        } catch (JSONException e) {
            // A parse error in the reason list stops the bill-type list from being built in the
            // same call. The error is reported to Bugly rather than thrown.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 设置上拉加载更多功能
     */
    private void setupLoadMore() {
        // 设置加载更多监听器
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 触发加载更多操作，请求下一页数据
                loadMore();
            }
        });

        // 设置加载更多模块是否启用
        adapter.getLoadMoreModule().setAutoLoadMore(true); // 启用加载更多
        // Full pages still trigger paging when the last row comes into view, because auto
        // load-more is on.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false); // 是否自动加载更多（滑动到底部自动加载）
    }

    private void loadMore() {
        loadRecords();
    }

    /**
     * 加载交易记录数据
     */
    private void loadRecords() {
        // Each request takes a new serial. For example, if a load-more request holds 4 and a
        // refresh then takes 5, the response to 4 is dropped and cannot append rows or change
        // pageNum.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetBossWalletRecordListApi()
                        .setWalletId(walletId)
                        .setPageNum(pageNum)
                        .setPageSize(10)
                        .setCreateStart(DateUtils.parseLong(tvStartDate.getText().toString(), "yyyy-MM-dd"))
                        .setCreateEnd(DateUtils.parseLong(tvEndDate.getText().toString() + " 24:00:00", "yyyy-MM-dd HH:mm:ss"))
                        .setAccessIdentify(billTypeValue.equals("-1") ? null : billTypeValue)
                        .setChangeReason(reasonValue.equals("-1") ? null : reasonValue))
                .request(new HttpCallback<HttpDataRows<WalletRecordListBean>>(this) {

                    @Override
                    public void onSucceed(HttpDataRows<WalletRecordListBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 switches to the empty status view, whose retry triggers a
                        // full refresh.
                        if (result.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusListener);
                        } else {
                            showComplete();
                            if (pageNum == 1) {
                                adapter.setList(result.getData().getRows());
                            } else {
                                adapter.addData(result.getData().getRows());
                            }
                            // Fewer rows than the page size of 10 marks the last page, and
                            // load-more stops offering further pages. A full page of 10 leaves
                            // paging open.
                            if (result.getData().getRows().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            pageNum++;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Also runs for dropped stale requests, because the serial check is only
                        // made in onSucceed. pageNum is not advanced, so a retried load-more asks
                        // for the same page again.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view would cover the rows already loaded, so it is shown
                        // only when page 1 fails.
                        if (pageNum == 1) {
                            showError(statusListener);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success or failure, so the pull indicator always stops and
                        // load-more is enabled again.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    private void showEndDatePicker() {

        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        // The picker's range runs from the current start date to today, with the current end date
        // preselected. This keeps the end date from falling before the start date.
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)),
                DateEntity.today(),
                DateEntity.target(DateUtils.getYear(endTime), DateUtils.getMonth(endTime), DateUtils.getDay(endTime)));
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are joined without zero padding. The resulting text is both the
                // label and the input to endTime, and loadRecords later parses it again.
                String endDate = year + "-" + month + "-" + day;
                tvEndDate.setText(endDate);
                endTime = DateUtils.parseLong(endDate, "yyyy-MM-dd");
                refreshLayout.autoRefresh();
            }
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
        // Turns off the wheel reset so the selected month and day stay put when the year or month
        // changes.
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    private void showStartDatePicker() {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // The start date may be any day from the first of January 2000 to today, with the current
        // start date preselected.
        wheelLayout.setRange(DateEntity.target(2000, 1, 1), DateEntity.today(),
                DateEntity.target(DateUtils.getYear(startTime), DateUtils.getMonth(startTime), DateUtils.getDay(startTime)));
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        wheelLayout.setIndicatorSize(2 * getActivity().getResources().getDisplayMetrics().density);

        wheelLayout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);

        wheelLayout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));

        wheelLayout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));

        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String startDate = year + "-" + month + "-" + day;
                startTime = DateUtils.parseLong(startDate, "yyyy-MM-dd");
                // If the new start date is later than the end date, the end date is moved to
                // match. The range then covers that single day, instead of a request with start
                // after end.
                if (startTime > endTime) {
                    tvEndDate.setText(startDate);
                    endTime = startTime;
                }
                tvStartDate.setText(startDate);
                refreshLayout.autoRefresh();

            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * Retrying from the empty or error view reloads from page 1 through autoRefresh.
     */
    private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onDestroy() {
        // Dismisses any popup that is still shown before the activity is torn down.
        if (reasonPopup != null) {
            reasonPopup.dismiss();
        }

        if (billTypePopup != null) {
            billTypePopup.dismiss();
        }
        super.onDestroy();
    }
}
