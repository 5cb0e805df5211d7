/*
 * Shows the user's wallet figures and links to the wallet record, withdraw, ETC cost and payment
 * type screens. The wallet id arrives as an intent extra. Without it the screen closes at once,
 * and with it three labels are seeded with "0.00". Each time the screen resumes, the wallet
 * details are fetched again. The response amounts are parsed into fields and formatted into
 * labels, and the fields are later handed to the withdraw screen. When the request ends, the
 * progress dialog is hidden through l2.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import app.common.MapUtils;
import com.velbera.truckmarket.http.api.GetMyWalletApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;

import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class MyAccountActivity extends AppActivity  {

    /**
     * 跳转
     */
    public static void start(BaseActivity activity, String id) {
        Intent intent = new Intent(activity, MyAccountActivity.class);
        intent.putExtra("intent_id", id);
        activity.startActivity(intent);
    }

    /**
     * Read from the "intent_id" extra. It is passed to the wallet API, the record screen and the
     * withdraw screen.
     */
    private String walletId;

    /**
     * 结余金额
     */
    private double balance;
    /**
     * 冻结金额
     */
    private double freezeAmount;

    private double totalAmount;

    private double notEnterAmount;

    private double settledAmount;
    private double reservedAmount;
    private double pendingAmount;
    private double availableAmount;



    private AppCompatTextView balanceView;
    private AppCompatTextView notEnterView;
    private AppCompatTextView awardView;
    private AppCompatTextView serviceChargeCloseView;
    private AppCompatTextView frozenView;
    private AppCompatTextView walletRecordView;
    private AppCompatTextView withdrawView;
    private AppCompatTextView etcView;
    private AppCompatTextView maintainView;

    @Override
    public int getLayoutId() {
        return R.layout.my_account_activity;
    }

    @Override
    public void initView() {
        balanceView = findViewById(R.id.tv_account_balance);
        notEnterView = findViewById(R.id.tv_account_not_enter);
        awardView = findViewById(R.id.tv_account_award);
        serviceChargeCloseView = findViewById(R.id.tv_account_service_charge_close);
        frozenView = findViewById(R.id.tv_account_frozen);
        walletRecordView = findViewById(R.id.tv_wallet_record);
        withdrawView = findViewById(R.id.tv_account_withdraw);
        etcView = findViewById(R.id.tv_account_etc);
        maintainView = findViewById(R.id.tv_account_maintain);

        // Only these four views react to taps. The amount labels are display only.
        setOnClickListener(etcView, walletRecordView, withdrawView, maintainView);
    }

    @Override
    public void initData() {
        walletId = getString("intent_id");
        // A missing or empty id shows a toast and closes the screen. The return keeps the
        // placeholder texts from being set on a closing activity.
        if (StringUtils.isEmpty(walletId)) {
            toast("钱包id数据错误！");
            finish();
            return;
        }

        // All three labels start at "0.00". notEnterView and awardView are overwritten by a
        // successful load, while serviceChargeCloseView is not changed again here.
        serviceChargeCloseView.setText("0.00");
        notEnterView.setText("0.00");
        awardView.setText("0.00");
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == walletRecordView) {
            WalletRecordActivity.start(MyAccountActivity.this, walletId);
        } else if (v == withdrawView) {
            // Withdraw receives the balance and settledAmount held in fields at tap time, so it
            // sees the values from the last successful load, or 0.0 if none has succeeded yet.
            WithdrawActivity.launch(MyAccountActivity.this, walletId, balance, settledAmount);
        } else if (v == etcView) {
            startActivity(ETCCostRecordActivity.class);
        } else if (v == maintainView) {
            startActivity(PaymentTypeActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the figures after the user returns from withdrawing
        // or from the other linked screens.
        loadWalletDetails();
    }

    private void loadWalletDetails() {
        EasyHttp.get(this)
                .api(new GetMyWalletApi().setWalletId(walletId))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<WalletDetailsBean>>(this) {


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure only these two labels are reset. The other labels keep
                        // whatever they showed before.
                        balanceView.setText("0.00");
                        frozenView.setText("0.00");
                    }

                    @Override
                    public void onSucceed(HttpData<WalletDetailsBean> data) {
                        // A response with null data changes no field and no label.
                        if (data.getData() != null) {
                            //可用余额
                            balance = Double.parseDouble(StringUtils.getString(data.getData().balanceAmount, "0"));
                            //冻结金额
                            freezeAmount = Double.parseDouble(StringUtils.getString(data.getData().freezeAmount, "0"));
                            // Each amount arrives as text. A missing value falls back to "0" and
                            // parses to 0.0, while non-numeric text makes parseDouble throw
                            // NumberFormatException.
                            totalAmount = Double.parseDouble(StringUtils.getString(data.getData().totalAmount, "0"));
                            notEnterAmount = Double.parseDouble(StringUtils.getString(data.getData().notEnterAmount, "0"));
                            notEnterView.setText(MapUtils.formatPrice(notEnterAmount));

                            // balanceView shows totalAmount, and awardView shows balance (from
                            // balanceAmount). The view names and field names do not pair up one to
                            // one.
                            balanceView.setText(MapUtils.formatPrice(totalAmount));
                            frozenView.setText(MapUtils.formatPrice(freezeAmount));
                            awardView.setText(MapUtils.formatPrice(balance));
                        }

                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Runs when the request finishes and hides the progress dialog through l2.
                        l2();

                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);

                    }
                });
    }

    /**
     * Hides the progress dialog (the name the request callbacks call).
     */
    private void l2() {
        hideDialog();
    }
}
