/*
 * Shows the details of a refuel order after payment. start puts a RefuelOrderBean into the Intent,
 * and initData reads it back and closes the screen if the bean or its tradeId is missing.
 * Otherwise it requests the full record by the bean's id. When the response carries data, the held
 * order is replaced and refreshOrderView fills the text views, hiding optional rows whose source
 * field is empty. Tapping the order number or bill number copies the text that is shown.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetDriverFuelTradeRecordDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.RefuelOrderBean;

import f.j.d.EasyHttp;
import f.j.d.r.HttpCallback;
import f.k.a.LiveEventBus;
import f.s.a.c.Log;
import f.s.a.c.SingleClick;
import f.s.a.g.DictUtils;

import g.b.g.StringUtils;

/**
 *  <pre>
 *     desc   : 加油支付成功
 * </pre>
 */
public final class OilPaySuccessActivity extends AppActivity {

    private AppCompatTextView orderNoView;
    private AppCompatTextView billNoView;
    private LinearLayoutCompat payTimeLayout;
    private AppCompatTextView payTimeView;
    private AppCompatTextView commodityView;
    private AppCompatTextView oilTypeView;
    private AppCompatTextView gunNoView;
    private AppCompatTextView refuelWeightView;
    private AppCompatTextView refuelStationView;
    private LinearLayoutCompat companyLayout;
    private AppCompatTextView companyView;
    private LinearLayoutCompat payAccountLayout;
    private AppCompatTextView payAccountView;
    private LinearLayoutCompat bindingCarLayout;
    private AppCompatTextView bindingCarView;
    private AppCompatTextView payTypeView;
    private LinearLayoutCompat refundTimeLayout;
    private AppCompatTextView refundTimeView;
    private AppCompatTextView payTotalView;
    private LinearLayoutCompat billNoLayout;

    /**
     * Starts as the bean from the Intent and is replaced by the server copy on a successful load;
     * refreshOrderView reads only this field.
     */
    private RefuelOrderBean order;

    /**
     * 打开加油支付成功页面
     *
     * @param context 上下文
     * @param data    订单数据
     */
    @Log
    public static void start(Context context, RefuelOrderBean data) {
        // The extra key "intent_data" must match the key initData passes to getParcelable, or the
        // screen finds no order and closes.
        Intent intent = new Intent(context, OilPaySuccessActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.oil_pay_success_activity;
    }

    @Override
    public void initData() {
        // The "refuel_pay_success" channel gets -1 before the Intent data is checked, so this also
        // happens when the screen closes right after for bad data.
        LiveEventBus.get("refuel_pay_success", Integer.class).j(-1);

        order = getParcelable("intent_data");
        // The guard checks tradeId, while loadOrderDetail sends order.id. The return after finish
        // keeps loadOrderDetail from running with a null order.
        if (order == null || StringUtils.isEmpty(order.tradeId)) {
            toast("数据错误！");
            finish();
            return;
        }

        loadOrderDetail();
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // The request is keyed by order.id from the Intent bean, and the callback is built with
        // this activity.
        EasyHttp.h(this).api(new GetDriverFuelTradeRecordDetailApi()
                .setId(order.id)
        ).request(new HttpCallback<HttpData<RefuelOrderBean>>(this) {

            @Override
            public void onSucceed(HttpData<RefuelOrderBean> result) {
                // When result.b() returns null, the Intent bean stays in order and
                // refreshOrderView is not called, so the views keep their layout contents.
                if (result.b() != null) {
                    order = result.b();
                    refreshOrderView();
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Failure goes only to the base callback, so order and every view stay as they
                // were.
                super.onFail(e);
            }
        });
    }

    @Override
    public void initView() {
        orderNoView = findViewById(R.id.tv_order_no);
        billNoView = findViewById(R.id.tv_bill_no);
        payTimeLayout = findViewById(R.id.ll_pay_time);
        payTimeView = findViewById(R.id.tv_pay_time);
        commodityView = findViewById(R.id.tv_commodity);
        oilTypeView = findViewById(R.id.tv_oil_type);
        gunNoView = findViewById(R.id.tv_gun_no);
        refuelWeightView = findViewById(R.id.tv_refuel_weight);
        refuelStationView = findViewById(R.id.tv_refuel_station);
        companyLayout = findViewById(R.id.ll_company);
        companyView = findViewById(R.id.tv_company);
        payAccountLayout = findViewById(R.id.ll_pay_account);
        payAccountView = findViewById(R.id.tv_pay_account);
        bindingCarLayout = findViewById(R.id.ll_binding_car);
        bindingCarView = findViewById(R.id.tv_binding_car);
        payTypeView = findViewById(R.id.tv_pay_type);
        refundTimeLayout = findViewById(R.id.ll_refund_time);
        refundTimeView = findViewById(R.id.tv_refund_time);
        payTotalView = findViewById(R.id.tv_pay_total);
        billNoLayout = findViewById(R.id.ll_bill_no);

        // 设置点击事件
        setOnClickListener(orderNoView, billNoView);
    }

    /**
     * 刷新订单详情
     */
    private void refreshOrderView() {
        // Rows for bill number, pay time, pay account and bound car are shown only when their
        // field is non-empty. They are set to GONE otherwise, so they take no space. The other
        // fields always get text, for example tradeNum "40" shows "40L" and totalMoney "300.00"
        // shows "￥ 300.00".
        orderNoView.setText(StringUtils.nullToEmpty(order.tradeId));
        if (StringUtils.isNotEmpty(order.billNo)) {
            billNoLayout.setVisibility(View.VISIBLE);
            billNoView.setText(StringUtils.nullToEmpty(order.billNo));
        } else {
            billNoLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(order.tradeTime)) {
            payTimeLayout.setVisibility(View.VISIBLE);
            payTimeView.setText(DictUtils.formatValue(order.tradeTime));
        } else {
            payTimeLayout.setVisibility(View.GONE);
        }
        commodityView.setText(StringUtils.nullToEmpty(order.oilName));
        oilTypeView.setText(StringUtils.nullToEmpty(order.oilTypeName));
        gunNoView.setText(StringUtils.nullToEmpty(order.gunNo));
        refuelWeightView.setText(StringUtils.nullToEmpty(order.tradeNum) + "L");
        refuelStationView.setText(StringUtils.nullToEmpty(order.oilStationName));

        if (StringUtils.isNotEmpty(order.viceNo)) {
            payAccountLayout.setVisibility(View.VISIBLE);
            payAccountView.setText(DictUtils.formatValue(order.viceNo));
        } else {
            payAccountLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(order.plateNum)) {
            bindingCarLayout.setVisibility(View.VISIBLE);
            bindingCarView.setText(DictUtils.formatValue(order.plateNum));
        } else {
            bindingCarLayout.setVisibility(View.GONE);
        }
        payTypeView.setText(StringUtils.nullToEmpty(order.tradeTypeName));
        payTotalView.setText("￥ " + StringUtils.nullToEmpty(order.totalMoney));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Text is copied only when non-empty. An empty bill number has its row hidden, so its view
        // cannot be tapped then.
        if (view == orderNoView) {
            if (StringUtils.isNotEmpty(orderNoView.getText().toString())) {
                DictUtils.copyText(getActivity(), orderNoView.getText().toString());
            }
        } else if (view == billNoView) {
            if (StringUtils.isNotEmpty(billNoView.getText().toString())) {
                DictUtils.copyText(getActivity(), billNoView.getText().toString());
            }
        }
    }
}
