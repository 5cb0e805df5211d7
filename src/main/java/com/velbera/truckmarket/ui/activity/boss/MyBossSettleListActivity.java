/*
 * Shows a paged list of settlement bills fetched with GetMyBossSettleListApi, filtered by a
 * creation-date range and an optional invoice status. It also offers an invoice mode in which rows
 * become checkable and the sum of their invoiceYetMoney is shown. Each filter or mode change, each
 * onResume and each retry calls refreshLayout.autoRefresh, which reaches onRefresh and
 * refreshData; that resets pageNumber to 1 and calls loadSettleList, while the adapter's load-more
 * listener calls loadSettleList with the current pageNumber instead. The date text views,
 * statusIndex and invoiceMode are shared state read by each request, and requestSerial lets only
 * the latest request's success response change the list. After each successful page,
 * updateInvoiceSum rebuilds selectedBeans and the total from the adapter's rows, and canSelect
 * uses that list to keep checked bills to one payer.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyBossSettleListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import app.ui.adapter.BossSettleAdapter;
import com.velbera.truckmarket.ui.model.SettleListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import lib.base.ui.ScreenUtils;
import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的货主账单列表
 */
public final class MyBossSettleListActivity extends AppActivity implements StatusAction, com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    private LinearLayoutCompat filterLayout;
    // 选择开始时间布局
    private LinearLayoutCompat startDateLayout;

    /**
     * Holds the start date as text; loadSettleList parses this text, not the startDate field, for
     * the createStart bound, so initData and the pickers always set both together.
     */
    private AppCompatTextView startDateText;
    // 选择结束时间布局
    private LinearLayoutCompat endDateLayout;

    /**
     * Holds the end date as text; loadSettleList appends " 24:00:00" to it and parses the result
     * as the createEnd bound.
     */
    private AppCompatTextView endDateText;
    // 类型选择框布局
    private LinearLayoutCompat typeLayout;

    /**
     * Shows the chosen invoice-status label; entering invoice mode sets it to 可上报, and the status
     * dialog is then blocked by onClick.
     */
    private AppCompatTextView typeText;
    // 刷新布局
    private SmartRefreshLayout refreshLayout;
    // 状态布局
    private StatusLayout statusLayout;
    // RecyclerView
    private RecyclerView recyclerView;

    // 底部上传发票布局
    private RelativeLayout uploadBottomLayout;
    // 分割线
    private View dividerView;
    // 底部发票布局
    private LinearLayoutCompat invoiceBottomLayout;
    // 上传发票按钮
    private RelativeLayout invoiceButtonLayout;
    // 取消发票按钮
    private RelativeLayout cancelButtonLayout;
    // 发票金额布局
    private LinearLayoutCompat invoiceSumLayout;
    // 发票金额
    private AppCompatTextView invoiceSumText;
    // 底部去上传布局
    private LinearLayoutCompat goInvoiceLayout;

    // 适配器
    private BossSettleAdapter adapter;
    // 日期格式化
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // 开始日期
    private long startDate;
    // 结束日期
    private long endDate;
    // 页码
    private int pageNumber = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;
    // 发票状态筛选，-1 表示不限
    private int statusIndex = -1;
    // 发票选择模式
    private boolean invoiceMode = false;
    // 已选择的账单
    private List<SettleListBean> selectedBeans = new ArrayList<>();
    // 已选择账单的合计
    private BigDecimal selectedTotal = new BigDecimal("0");


    @Override
    public int getLayoutId() {
        return R.layout.my_boss_settle_list_activity;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initView() {
        filterLayout = (LinearLayoutCompat) findViewById(R.id.ll_filter);
        startDateLayout = (LinearLayoutCompat) findViewById(R.id.ll_select_start_date);
        startDateText = (AppCompatTextView) findViewById(R.id.tv_select_start_date);
        endDateLayout = (LinearLayoutCompat) findViewById(R.id.ll_select_end_date);
        endDateText = (AppCompatTextView) findViewById(R.id.tv_select_end_date);
        typeLayout = (LinearLayoutCompat) findViewById(R.id.ll_select_type);
        typeText = (AppCompatTextView) findViewById(R.id.tv_select_type);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        uploadBottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_upload_invoice);
        dividerView = findViewById(R.id.iv_line);
        invoiceButtonLayout = (RelativeLayout) findViewById(R.id.rl_btn_invoice);
        cancelButtonLayout = (RelativeLayout) findViewById(R.id.rl_btn_cancel);

        invoiceSumLayout = (LinearLayoutCompat) findViewById(R.id.ll_invoice_sum);
        invoiceSumText = (AppCompatTextView) findViewById(R.id.tv_invoice_sum);

        goInvoiceLayout = (LinearLayoutCompat) findViewById(R.id.ll_bottom_go_invoice);
        invoiceBottomLayout = (LinearLayoutCompat) findViewById(R.id.ll_bottom_invoice);

        // These six views are the click sources, and onClick tells them apart by identity.
        setOnClickListener(cancelButtonLayout, invoiceButtonLayout, goInvoiceLayout, startDateLayout, endDateLayout, typeLayout);
    }

    /**
     * 执行点击事件
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == startDateLayout) {
            showStartDatePicker();
        } else if (view == endDateLayout) {
            showEndDatePicker();
        } else if (view == typeLayout) {
            // In invoice mode the type filter is locked, because entering that mode fixes
            // statusIndex at -1.
            if (invoiceMode) {
                toast("只可选择可上报结算单！");
            } else {
                showTypeDialog();
            }
        } else if (view == goInvoiceLayout) {
            // 选择上传模式
            goInvoiceLayout.setVisibility(View.GONE);
            // 打开发票选择状态
            invoiceMode = true;
            // 打开底部发票选择按钮组
            invoiceBottomLayout.setVisibility(View.VISIBLE);

            // 切换状态
            typeText.setText("可上报");
            // Entering invoice mode clears the status filter, so no invoiceStatus value is sent;
            // the reload then marks each returned row as checkable because invoiceMode is now
            // true.
            statusIndex = -1;

            // autoRefresh goes through onRefresh to refreshData, so the list is reloaded from page
            // 1 rather than appended to.
            refreshLayout.autoRefresh();
        } else if (view == invoiceButtonLayout) {
            return;
        } else if (view == cancelButtonLayout) {
            // 关闭发票选择模式
            goInvoiceLayout.setVisibility(View.VISIBLE);
            // 取消发票选择状态
            invoiceMode = false;
            // 取消底部发票选择按钮组
            invoiceBottomLayout.setVisibility(View.GONE);
            // 切换状态
            typeText.setText("全部");
            // Leaving invoice mode restores the 全部 label and clears the status filter; a non-empty
            // reload then sets isCanCheck and isCheck to false on each row, and updateInvoiceSum
            // brings the total back to zero.
            statusIndex = -1;

            refreshLayout.autoRefresh();
        }
    }

    /**
     * 日期选择弹窗
     */
    private void showStartDatePicker() {
        DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        wheelLayout.setDateMode(0);
        // 设置日期分割符
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // The selectable range runs from the first day of 2000 to today, and the wheel starts on
        // the current startDate.
        wheelLayout.setRange(
                // 开始日期
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(2000, 1, 1),
                // 当前日期
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(),
                // 选中日期
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(
                        DateUtils.getYear(startDate),
                        DateUtils.getMonth(startDate),
                        DateUtils.getDay(startDate))
        );
        wheelLayout.setIndicatorEnabled(true);
        // 设置选中的条目线段颜色
        wheelLayout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        // 设置选中条目线段的粗细（单位：像素）
        wheelLayout.setIndicatorSize((getActivity().getResources().getDisplayMetrics().density * 2));
        // 设置普通文本的颜色
        wheelLayout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        // 设置普通文本的字体尺寸（单位：像素）
        wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
        // 设置选中日期文字尺寸（单位：像素）
        wheelLayout.setSelectedTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
        // 设置选中日期文字颜色
        wheelLayout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        // 设置标题文字颜色
        wheelLayout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // 开始时间不能晚于当前时间
                // 开始时间不能晚于结束时间，否则结束时间设为开始时间
                // 选择时间后需要进行一次查询刷新
                String date = year + "-" + month + "-" + day;
                // Year, month and day are joined without zero padding, and the same unpadded text
                // is shown in startDateText and later reparsed by loadSettleList.
                startDate = DateUtils.parseMillis(date, "yyyy-MM-dd");
                // If the new start is later than the end, the end is moved up to the start so the
                // range never inverts; an earlier start leaves the end as it was.
                if (startDate > endDate) {
                    endDateText.setText(date);
                    endDate = startDate;
                }
                startDateText.setText(date);
                // 日期发生改变后需要重新声明加载
                refreshLayout.autoRefresh();
            }

        });
        wheelLayout.setResetWhenLinkage(false);
        datePicker.show();
    }

    /**
     * 日期选择弹窗
     */
    private void showEndDatePicker() {
        DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        wheelLayout.setDateMode(0);
        // 设置日期分割符
        wheelLayout.setDateFormatter(new com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter());
        // The lower bound is the current startDate, so an end earlier than the start cannot be
        // picked; the upper bound is today.
        wheelLayout.setRange(
                // 开始日期
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(
                        DateUtils.getYear(startDate),
                        DateUtils.getMonth(startDate),
                        DateUtils.getDay(startDate)),
                // 当前日期
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.today(),
                // 选中日期
                com.github.gzuliyujiang.wheelpicker.entity.DateEntity.target(
                        DateUtils.getYear(endDate),
                        DateUtils.getMonth(endDate),
                        DateUtils.getDay(endDate))
        );
        wheelLayout.setIndicatorEnabled(true);
        // 设置选中的条目线段颜色
        wheelLayout.setIndicatorColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        // 设置选中条目线段的粗细（单位：像素）
        wheelLayout.setIndicatorSize((getActivity().getResources().getDisplayMetrics().density * 2));
        // 设置普通文本的颜色
        wheelLayout.setTextColor(getActivity().getResources().getColor(R.color.black80));
        // 设置普通文本的字体尺寸（单位：像素）
        wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
        // 设置选中日期文字尺寸（单位：像素）
        wheelLayout.setSelectedTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
        // 设置选中日期文字颜色
        wheelLayout.setSelectedTextColor(getActivity().getResources().getColor(R.color.blue47B0FF));
        // 设置标题文字颜色
        wheelLayout.getYearLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));
        wheelLayout.getMonthLabelView().setTextColor(getActivity().getResources().getColor(R.color.black80));

        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // 选择时间后需要进行一次查询刷新
                endDate = DateUtils.parseMillis(year + "-" + month + "-" + day, "yyyy-MM-dd");
                // Only the end changes here; the start is left as it is, because the picker range
                // already keeps the end on or after it.
                endDateText.setText(year + "-" + month + "-" + day);
                // 日期发生改变后需要重新声明加载
                refreshLayout.autoRefresh();
            }

        });
        wheelLayout.setResetWhenLinkage(false);
        datePicker.show();
    }

    /**
     * 对话框列表选择
     */
    private void showTypeDialog() {
        MMKV kv = MMKV.defaultMMKV();
        try {
            // The status options come from a JSON array cached in MMKV under invoiceStatus; when
            // that entry is empty the dialog is not shown at all.
            if (StringUtils.isNotEmpty(kv.decodeString("invoiceStatus"))) {
                JSONArray jsonArray = new JSONArray(kv.decodeString("invoiceStatus"));
                int count = jsonArray.length();
                ArrayList<String> list = new ArrayList<String>();
                // 全部 is placed at position 0, which makes each dialog position one higher than its
                // index in the cached array.
                list.add("全部");
                for (int i = 0; i < count; i++) {
                    // Each element must have a text field; a malformed entry throws JSONException,
                    // which is reported through CrashReport, and then no dialog is shown.
                    list.add(jsonArray.getJSONObject(i).getString("text"));
                }
                // The list height is capped at two thirds of the screen width, so a 1080 px wide
                // screen gives at most 720 px.
                new com.lxj.xpopup.XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        // 设置内容显示的最大宽度
                        .maxHeight(ScreenUtils.getScreenWidth() / 3 * 2)
                        .asBottomList("请选择查询类型", list.toArray(new String[list.size()]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // 选择条件结束后执行搜索方法
                                typeText.setText(text);
                                // Position 0 (全部) maps to -1, meaning no filter; position 1 maps
                                // to index 0 of the cached array, and loadSettleList sends that
                                // index as the invoiceStatus text.
                                statusIndex = position - 1;
                                refreshLayout.autoRefresh();
                            }
                        })
                        .show();
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onResume() {
        // Every resume, including the first display, triggers a reload from page 1 through
        // onRefresh.
        super.onResume();
        // 重置页码
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        initList();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // The default start is the first day of the current month and the default end is today, so
        // the first query covers the month to date.
        calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        // 初始时间
        startDateText.setText(dateFormat.format(calendar.getTime()));
        endDateText.setText(dateFormat.format(new Date()));
        // The millis fields are parsed from the same formatted text shown in the views, so they
        // agree with what loadSettleList later reads from those views.
        startDate = DateUtils.parseMillis(dateFormat.format(calendar.getTime()), "yyyy-MM-dd");
        endDate = DateUtils.parseMillis(dateFormat.format(new Date()), "yyyy-MM-dd");
    }

    private void initList() {
        adapter = new BossSettleAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                // isCanCheck was set from invoiceMode when this row's page was loaded, so it
                // decides whether the click toggles a check mark or opens the detail screen.
                SettleListBean settleListBean = (SettleListBean) baseAdapter.getItem(position);
                if (settleListBean.isCanCheck) {
                    // Only a row that is about to be checked is tested against the payer;
                    // unchecking a row is always allowed.
                    if (!settleListBean.isCheck && !canSelect(settleListBean)) {
                        toast("只有同一付款单位才可合并上报发票！");
                        return;
                    }
                    // 发票模式，可以直接勾选
                    settleListBean.isCheck = !settleListBean.isCheck;
                    // Only the clicked row is rebound; updateInvoiceSum then recomputes the
                    // selection from all rows.
                    adapter.notifyItemChanged(position);
                    // 发票金额刷新
                    updateInvoiceSum();
                } else {
                    // 切换到查看详情的界面
                    SettleDetailActivity.start(getActivity(), settleListBean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The activity itself is the refresh listener, which is why every autoRefresh call ends up
        // in onRefresh and refreshData.
        refreshLayout.setOnRefreshListener(this);
        // 初始化加载更多
        initLoadMore();
    }

    private void initLoadMore() {
        // Load more calls loadSettleList without resetting pageNumber, so it asks for the page
        // after the last one that loaded successfully.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载下一页
                refreshList();
            }
        });
        // 是否自动加载更多
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // 是否开启自动加载更多后，在未铺满屏之前，是否判断还可以加载更多
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 判断结算单与已经被选择的结算单是否是同一付款单位
     *
     * @param settleListBean 待勾选的结算单
     * @return 是否可以勾选
     */
    private boolean canSelect(SettleListBean settleListBean) {
        // With nothing selected, a bill from any payer is accepted; otherwise its payer is
        // compared with the payer of the last bill in selectedBeans.
        if (selectedBeans.size() == 0) {
            return true;
        }
        return settleListBean.payer.equals(selectedBeans.get(selectedBeans.size() - 1).payer);
    }

    /**
     * 计算已勾选账单的合计金额
     */
    @SuppressLint("SetTextI18n")
    private void updateInvoiceSum() {
        // The selection and the total are rebuilt from the adapter's rows on each call rather than
        // adjusted one click at a time, so selectedBeans follows the list order.
        selectedBeans = new ArrayList<>();
        selectedTotal = new BigDecimal("0");
        if (adapter.getData().size() > 0) {
            for (SettleListBean bean : adapter.getData()) {
                if (bean.isCheck) {
                    // A bill counts as selected only through its isCheck flag, so rows removed by
                    // setList on a page-1 reload drop out of the total.
                    selectedBeans.add(bean);
                    // 已勾选的金额计入合计
                    selectedTotal = selectedTotal.add(bean.invoiceYetMoney);
                }
            }
        }
        // For example, two checked rows with invoiceYetMoney 100.50 and 20 give 120.50, which is
        // passed to formatMoney as text.
        invoiceSumText.setText("￥ " + StringUtils.formatMoney(selectedTotal.toString()));
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        refreshData();
    }

    /**
     * 从第一页重新加载
     */
    public void refreshData() {
        // 重置页码
        pageNumber = 1;
        loadSettleList();
    }

    /**
     * 刷新加载
     */
    private void refreshList() {
        loadSettleList();
    }

    /**
     * 加载结算单列表
     */
    private void loadSettleList() {
        // Each load takes a new serial, and onSucceed ignores any response whose serial is no
        // longer the latest, so a slow earlier request cannot overwrite a newer refresh.
        final int serial = ++requestSerial;
        // An empty status string means no invoice-status filter; otherwise the index is sent as
        // decimal text, so statusIndex 2 becomes "2".
        String status = "";
        if (statusIndex != -1) {
            status += statusIndex;
        }
        // The page size of 10 set here is also the threshold onSucceed uses to decide whether more
        // pages remain.
        GetMyBossSettleListApi getMyBossSettleListApi = new GetMyBossSettleListApi()
                .setPageNum(pageNumber)
                .setPageSize(10)
                .setCreateStart(DateUtils.parseMillis(startDateText.getText().toString(), "yyyy-MM-dd"))
                .setCreateEnd(DateUtils.parseMillis(endDateText.getText().toString() + " 24:00:00", "yyyy-MM-dd HH:mm:ss"))
                .setStatus(4)
                .setInvoiceStatus(status);
        EasyHttp.get(this)
                .api(getMyBossSettleListApi)
                .request(new HttpCallback<HttpDataRows<SettleListBean>>(this) {

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // 结束刷新
                        refreshLayout.finishRefresh();
                        // After each request, onEnd stops the pull-to-refresh animation and turns
                        // load more back on.
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // 关闭动画
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The error view's retry action calls retry, which reloads from page 1.
                        showError(statusLayout -> retry(statusLayout));
                    }

                    @Override
                    public void onSucceed(HttpDataRows<SettleListBean> listBeanHttpDataRows) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // A total of 0 shows the empty state; this branch leaves the adapter's
                        // rows, pageNumber and the invoice total unchanged.
                        if (listBeanHttpDataRows.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusRetryListener);
                        } else {
                            showComplete();
                            // 判断是否处于发票模式
                            if (listBeanHttpDataRows.getData().getRows() != null && listBeanHttpDataRows.getData().getRows().size() > 0) {
                                for (SettleListBean bean : listBeanHttpDataRows.getData().getRows()) {
                                    // Rows take the current mode, and outside invoice mode any
                                    // check mark is cleared, so no row stays selected after
                                    // leaving that mode.
                                    bean.isCanCheck = invoiceMode;
                                    if (!invoiceMode) {
                                        // 非发票选择模式都不需要勾选
                                        bean.isCheck = false;
                                    }
                                }
                            }
                            // Page 1 replaces the whole list, for a refresh or a new filter, while
                            // later pages are appended.
                            if (pageNumber == 1) {
                                adapter.setList(listBeanHttpDataRows.getData().getRows());
                            } else {
                                adapter.addData(listBeanHttpDataRows.getData().getRows());
                            }
                            // 加载完成
                            if (listBeanHttpDataRows.getData().getRows().size() < 10) {
                                // Fewer rows than the page size of 10 means this was the last
                                // page: with 7 rows load more ends, while with 10 rows another
                                // page is requested when the list is scrolled to the end.
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // pageNumber advances only after a successful response with a non-zero
                            // total, so a failed load-more asks for the same page again.
                            pageNumber++;
                            // 更新发票价格
                            updateInvoiceSum();

                        }
                    }

                });
    }

    private void retry(StatusLayout statusLayout) {
        // Reloads from page 1 through autoRefresh and onRefresh.
        refreshLayout.autoRefresh();
    }

    /**
     * Retry action for the empty-state layout shown by onSucceed; like retry, it reloads from page
     * 1 through autoRefresh.
     */
    private final StatusLayout.RetryListener statusRetryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            // 重置页码
            refreshLayout.autoRefresh();
        }
    };
}
