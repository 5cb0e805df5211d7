/*
 * Shows the details of one refuel order passed in as a serialized extra, titles the screen by
 * payment status, and refreshes the fields from a server request each time the screen resumes.
 * start stores the order under the "intent_data" key, which initData reads back. initView binds
 * the views, and loadOrderDetail replaces the held order with the server's copy and calls
 * showOrder to fill them. Tapping either order-number field copies its text, and the button opens
 * the QR code screen for the order currently held.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.view.ShapeButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetDriverFuelTradeRecordDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.RefuelOrderBean;

import f.j.d.EasyHttp;
import f.j.d.r.HttpCallback;
import f.s.a.c.Log;
import f.s.a.c.SingleClick;
import f.s.a.g.DictUtils;

import g.b.g.StringUtils;

/**
 * 油单依据详情
 */
public final class OilOrderDetailActivity extends AppActivity {


    /**
     * Starts as the order from the intent and is replaced by the server response in
     * loadOrderDetail, so showOrder and the button handler both work from the latest copy.
     */
    private RefuelOrderBean order;

    private String orderTag;


    /**
     * The LinearLayoutCompat fields wrap optional rows; showOrder sets them to GONE when their
     * value is empty and to VISIBLE otherwise.
     */
    private LinearLayoutCompat billNoLayout;
    private AppCompatTextView orderNoText;
    private AppCompatTextView billNoText;
    private LinearLayoutCompat payTimeLayout;
    private AppCompatTextView payTimeText;
    private AppCompatTextView commodityText;
    private AppCompatTextView oilTypeText;
    private AppCompatTextView gunNoText;
    private AppCompatTextView refuelWeightText;
    private AppCompatTextView refuelStationText;
    private LinearLayoutCompat companyLayout;
    private AppCompatTextView companyText;
    private LinearLayoutCompat payAccountLayout;
    private AppCompatTextView payAccountText;
    private LinearLayoutCompat bindingCarLayout;
    private AppCompatTextView bindingCarText;
    private AppCompatTextView payTypeText;
    private LinearLayoutCompat refundTimeLayout;
    private AppCompatTextView refundTimeText;
    private AppCompatTextView payTotalText;
    private ShapeButton commitButton;


    /**
     * The extra key here must match the one read in initData; the bean travels as a Serializable
     * extra and is cast back from getSerializable there.
     */
    @Log
    public static void start(Context context, RefuelOrderBean data) {
        Intent intent = new Intent(context, OilOrderDetailActivity.class);
        intent.putExtra("intent_data", data);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.oil_order_detail_activity;
    }

    @Override
    public void initData() {
        order = (RefuelOrderBean) getSerializable("intent_data");
        // A missing order or one with an empty tradeId shows a toast and closes the screen before
        // any title is set.
        if (order == null || StringUtils.isEmpty(order.tradeId)) {
            toast("数据错误！");
            finish();
            return;
        }

        // Maps payStatus to the title: 3 gives "已支付" (paid), 6 gives "退款" (refund), and 1 gives
        // "待支付" (pending). Any other status returns before setTitle, so the title is left
        // unchanged; for example, status 6 reaches setTitle("退款").
        int payStatus = order.payStatus;
        String title = "待支付";
        if (payStatus == 3) {
            title = "已支付";
        } else if (payStatus == 6) {
            title = "退款";
        } else if (payStatus == 1) {
            title = "待支付";
        } else {
            return;
        }

        setTitle(title);
    }

    @Override
    public void initView() {
        orderNoText = findViewById(R.id.tv_order_no);
        billNoText = findViewById(R.id.tv_bill_no);
        billNoLayout = findViewById(R.id.ll_bill_no);

        payTimeLayout = findViewById(R.id.ll_pay_time);
        payTimeText = findViewById(R.id.tv_pay_time);
        commodityText = findViewById(R.id.tv_commodity);
        oilTypeText = findViewById(R.id.tv_oil_type);
        gunNoText = findViewById(R.id.tv_gun_no);
        refuelWeightText = findViewById(R.id.tv_refuel_weight);

        refuelStationText = findViewById(R.id.tv_refuel_station);
        companyLayout = findViewById(R.id.ll_company);
        companyText = findViewById(R.id.tv_company);
        payAccountLayout = findViewById(R.id.ll_pay_account);

        payAccountText = findViewById(R.id.tv_pay_account);
        bindingCarLayout = findViewById(R.id.ll_binding_car);
        bindingCarText = findViewById(R.id.tv_binding_car);
        payTypeText = findViewById(R.id.tv_pay_type);


        refundTimeLayout = findViewById(R.id.ll_refund_time);
        refundTimeText = findViewById(R.id.tv_refund_time);
        payTotalText = findViewById(R.id.tv_pay_total);

        commitButton = findViewById(R.id.btn_commit);
        // Only the two number fields and the button get click handling; every other view is
        // display-only.
        setOnClickListener(orderNoText, billNoText, commitButton);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == orderNoText) {
            // Empty text returns early, so blank text is never passed to DictUtils.copyText; the
            // same check guards the bill number below.
            if (!StringUtils.isNotEmpty(orderNoText.getText().toString())) {
                return;
            }
            DictUtils.copyText(getActivity(), orderNoText.getText().toString());
        } else if (view == billNoText) {
            if (!StringUtils.isNotEmpty(billNoText.getText().toString())) {
                return;
            }
            DictUtils.copyText(getActivity(), billNoText.getText().toString());
        } else if (view == commitButton) {
            // Passes the order currently held, which after a resume is the server's copy rather
            // than the intent extra.
            GenerateQRCodeActivity.start(getActivity(), 1, order, null);
        }
    }


    /**
     * Queries the record detail by order.id, not by tradeId. The body only replaces the order and
     * redraws when the response carries data, so an empty response leaves the screen showing the
     * previous values.
     */
    private void loadOrderDetail() {
        EasyHttp.h(this).api(new GetDriverFuelTradeRecordDetailApi().setId(order.id)).request(new HttpCallback<HttpData<RefuelOrderBean>>(this) {
            @Override
            public void f(HttpData<RefuelOrderBean> result) {
                if (result.getData() != null) {
                    order = result.getData();
                    showOrder();
                }
            }

            @Override
            public void b(Throwable e) {
                // Defers to the base callback's handling; showOrder is not called, so the fields
                // keep whatever they last showed.
                super.b(e);
            }
        });
    }

    private void showOrder() {
        // Required fields are always set through StringUtils.toString. Rows with optional values
        // get visibility toggles below.
        orderNoText.setText(StringUtils.toString(order.tradeId));
        if (StringUtils.isNotEmpty(order.billNo)) {
            billNoLayout.setVisibility(View.VISIBLE);
            billNoText.setText(StringUtils.toString(order.billNo));
        } else {
            billNoLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(order.tradeTime)){
            payTimeLayout.setVisibility(View.VISIBLE);
            payTimeText.setText(DictUtils.formatText(order.tradeTime));
        }else {
            payTimeLayout.setVisibility(View.GONE);
        }


        commodityText.setText(StringUtils.toString(order.oilName));
        oilTypeText.setText(StringUtils.toString(order.oilTypeName));
        gunNoText.setText(StringUtils.toString(order.gunNo));
        // Appends the litre unit to the traded amount; for example, a tradeNum of 40 displays as
        // "40L".
        refuelWeightText.setText(StringUtils.toString(order.tradeNum) + "L");
        refuelStationText.setText(StringUtils.toString(order.oilStationName));
        if(StringUtils.isNotEmpty(order.accountNo)){
            payAccountLayout.setVisibility(View.VISIBLE);
            payAccountText.setText(DictUtils.formatText(order.accountNo));
        }else {
            payAccountLayout.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(order.plateNum)){
            bindingCarLayout.setVisibility(View.VISIBLE);
            bindingCarText.setText(DictUtils.formatText(order.plateNum));
        }else {
            bindingCarLayout.setVisibility(View.GONE);
        }
        payTypeText.setText(StringUtils.toString(order.tradeTypeName));
        // Prefixes the currency sign and a space, so a totalMoney of 100 shows as "￥ 100".
        payTotalText.setText("￥ " + StringUtils.toString(order.totalMoney));

        // 二维码状态为 0 时显示按钮
        if (order.qrCode != null && order.qrCode.status == 0) {
            commitButton.setVisibility(View.VISIBLE);
        } else {
            // This branch also runs when qrCode is null, so an order with no QR code object never
            // shows the button.
            commitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first display and each return from the QR code
        // screen, so later changes to the order are reloaded; the request is issued before
        // super.onResume.
        loadOrderDetail();
        super.onResume();
    }
}
