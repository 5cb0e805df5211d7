/*
 * Shows one settlement bill opened through start: the bill passed in the intent supplies the id,
 * and then two independent GET requests run. One request fetches the bill's header details and the
 * other fetches the consignment items billed under it. The header response replaces settleBean,
 * and fillSettleDetail writes its fields into the text views. The item response either fills the
 * RecyclerView adapter or shows an empty page. Both requests report through the same statusLayout,
 * so whichever callback runs last decides whether content, an empty page or an error page is
 * visible, and each retry re-runs only its own request.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetConsignDetailListBySettleIdApi;
import com.velbera.truckmarket.http.api.GetSettleDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.model.ConsignDetailBean;
import com.velbera.truckmarket.ui.model.SettleListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import app.common.MapUtils;
import app.ui.adapter.ConsignDetailAdapter;
import androidx.core.content.ContextCompat;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;

import okhttp3.Call;

/******************************** 账单详情  ********************************/
public final class SettleDetailActivity extends AppActivity
        implements StatusAction {

    /************ 组控件 ***********/
    private AppCompatTextView settleTotalView; //总金额
    private AppCompatTextView settleNoView; //结算单号
    private TextView priceView; //结算金额
    private TextView jobTypeView; //业务类型
    private ShapeTextView statusView; //状态
    private TextView cycleView; //结算周期
    private AppCompatTextView invoiceYetMoneyView; //开票金额/未开票金额
    private TextView payerNameView; //付款单位
    private TextView payeeNameView; //收款单位
    private TextView settleTimeView; //结算时间
    private TextView createTimeView; //生成时间

    /********** 组件View ***********/
    private AppCompatCheckBox checkBox; //多选框
    private StatusLayout statusLayout;
    private RecyclerView taskList; //任务列表

    /********* 实体类 *****************/
    private SettleListBean settleBean;
    private ConsignDetailAdapter adapter;

    @Log
    public static void start(Context context, SettleListBean bean) {
        Intent intent = new Intent(context, SettleDetailActivity.class);
        // The bean travels under the key "intent_details", which initData reads back through
        // getParcelable, so the key must stay the same in both places and the bean has to be
        // Parcelable.
        intent.putExtra("intent_details", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.settle_detail_activity;
    }

    @Override
    public void initData() {
        settleBean = getExtra("intent_details");
        // With no bean or a blank id there is nothing to query, so the screen closes before any
        // request is made, because both requests below are keyed by settleBean.id.
        if (settleBean == null || StringUtils.isEmpty(settleBean.id)) {
            toast("数据错误！");
            finish();
            return;
        }

        // Builds the adapter that loadConsignDetails fills later; it uses taskList, so initView
        // must already have bound the views.
        setupTaskList();
        // The two loads are issued back to back, and neither waits for the other.
        loadSettleDetail();
        loadConsignDetails();

    }

    @Override
    public void initView() {
        settleTotalView = findViewById(R.id.tv_settle_total);
        settleNoView = findViewById(R.id.tv_settle_no);
        priceView = findViewById(R.id.tv_price);
        jobTypeView = findViewById(R.id.tv_job_type);
        statusView = findViewById(R.id.tv_status);
        cycleView = findViewById(R.id.tv_cycle);
        invoiceYetMoneyView = findViewById(R.id.tv_invoice_yet_money);
        payerNameView = findViewById(R.id.tv_payer_name);
        payeeNameView = findViewById(R.id.tv_payee_name);
        settleTimeView = findViewById(R.id.tv_settle_time);
        createTimeView = findViewById(R.id.tv_time);

        checkBox = findViewById(R.id.rb_check);

        statusLayout = findViewById(R.id.sl_status);
        taskList = findViewById(R.id.rl_task);
    }

    /**
     * 重试回调
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout statusLayout) {
            // This listener is only handed to the item list's empty page, so its retry reloads the
            // items and never the header.
            retryConsignDetails();
        }
    };

    @Override
    public StatusLayout getStatusLayout() {
        // Returns the layout bound in initView, which is what the StatusAction show calls in this
        // class (showEmpty, showContent, showError) rely on.
        return statusLayout;
    }

    private void setupTaskList() {
        adapter = new ConsignDetailAdapter();
        // scheduleLayoutAnimation asks for the fall-down animation on the list's next layout pass.
        taskList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        taskList.scheduleLayoutAnimation();
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskList.setAdapter(adapter);
    }

    /**
     * 加载账单详情
     */
    private void loadSettleDetail() {
        EasyHttp.get(this)
                .api(new GetSettleDetailApi().setId(settleBean.id))
                .request(new HttpCallback<HttpData<SettleListBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed header request shows the error page, and its retry re-runs only
                        // this header request through retrySettleDetail.
                        setStatusCallback(statusLayout -> retrySettleDetail());
                    }

                    @Override
                    public void onSucceed(HttpData<SettleListBean> data) {
                        if (data != null) {
                            // The server's copy replaces the bean from the intent, so every later
                            // read of settleBean, including retryConsignDetails, uses it.
                            settleBean = data.getData();
                            fillSettleDetail();
                        }
                    }
                });
    }

    /**
     * 绑定账单详情数据
     */
    @SuppressLint("SetTextI18n")
    private void fillSettleDetail() {
        // The text defaults to the not-yet-invoiced amount and label, and invoice status 2
        // switches both. For example, status 2 with invoicedMoney 120.50 shows 已开票金额： followed by
        // MapUtils' text for 120.50.
        String showMoney = MapUtils.bigDecimalToString(settleBean.invoiceYetMoney);
        String yetMoneyText = "未开票金额：";

        /*
         * 开票状态 2:已开票
         */
        if (settleBean.invoiceStatus.intValue() == 2) {
            // Only status 2 repaints the status badge red; every other status keeps the background
            // from the layout.
            statusView.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.red_c0392b))
                    .intoBackground();
            showMoney = MapUtils.bigDecimalToString(settleBean.invoicedMoney);
            yetMoneyText = "已开票金额：";
        }


        priceView.setText(MapUtils.bigDecimalToString(settleBean.balanceMoney));
        settleNoView.setText("结算单号：" + StringUtils.checkValue(settleBean.balanceNo));
        payerNameView.setText("付款单位：" + StringUtils.checkValue(settleBean.payerName));
        payeeNameView.setText("收款单位：" + StringUtils.checkValue(settleBean.payeeName));
        jobTypeView.setText("业务类型：" + MapUtils.getTextByValue(settleBean.jobtype, "jobType"));
        // invoiceStatus and settlePeriod are joined to an empty string, so the dictionary lookup
        // receives their text form.
        statusView.setText(MapUtils.getTextByValue(settleBean.invoiceStatus + "", "invoiceStatus"));
        cycleView.setText("结算周期：" + MapUtils.getTextByValue(settleBean.settlePeriod + "", "settlePeriod"));
        invoiceYetMoneyView.setText(yetMoneyText + showMoney);
        // Both timestamps use the same year-month-day-hour-minute pattern, and
        // MapUtils.formatTimeString does the parsing and formatting.
        createTimeView.setText("生成时间：" + MapUtils.formatTimeString(settleBean.createTime, "yyyy年MM月dd日HH时mm分"));
        settleTimeView.setText("结算时间：" + MapUtils.formatTimeString(settleBean.balanceTime, "yyyy年MM月dd日HH时mm分"));

    }

    /**
     * 重试（请求账单详情）
     */
    private void retrySettleDetail() {
        loadSettleDetail();
    }

    /**
     * 加载任务列表
     */
    private void loadConsignDetails() {
        // Page 1 with a page size of 10000 asks for the whole list in one call, so this screen
        // does no paging.
        EasyHttp.get(this)
                .api(new GetConsignDetailListBySettleIdApi()
                        .setPageNum(1)
                        .setPageSize(10000)
                        .setStatementId(settleBean.id)
                )
                .request(new HttpCallback<HttpDataRows<ConsignDetailBean>>(this) {
                    // Because onEnd and onStart have empty bodies with no super call, the base
                    // callback's start and end handling does not run for this list request.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpDataRows<ConsignDetailBean> rows) {
                        // A total of 0 shows the empty page with the list retry. Otherwise the
                        // content is shown and the adapter receives the returned rows.
                        if (rows.getData().getTotal() == 0) {
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            adapter.setList(rows.getData().getRows());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failure shows the same empty page as a zero total rather than the
                        // error page, so its retry also reloads only the list.
                        showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                    }

                });
    }

    /**
     * 重试（加载任务列表）
     */
    private void retryConsignDetails() {
        loadConsignDetails();
    }

    /**
     * The bill passed by start(...), read back from the intent.
     */
    private SettleListBean getExtra(String key) {
        // Reads back the Parcelable stored by start, and initData handles a null result.
        return getParcelable(key);
    }

    /**
     * Shows the error page whose retry runs the given listener.
     */
    private void setStatusCallback(StatusLayout.RetryListener listener) {
        showError(listener);
    }
}
