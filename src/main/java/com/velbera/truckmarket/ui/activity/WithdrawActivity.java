/*
 * Lets a driver withdraw from a wallet. The wallet id, balance and interest-free amount arrive as
 * intent extras, the default payout account is fetched, and the typed amount is cleaned and capped
 * as it changes. A text watcher keeps withdrawAmount in step with the field, and each fill done by
 * code (prefill, withdraw-all, capping) goes through the field so the watcher recomputes it.
 * Payment choices come back through PaymentSelectListener, which writes selectedPayment via the
 * static accessors. Submitting checks account, agreement and amount in that order, then posts the
 * request and closes the page on success.
 */
package com.velbera.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.PasswordEditText;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.FreightWithdrawalApi;
import com.velbera.truckmarket.http.api.QueryDefaultDriversTransferApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;

import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;

import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class WithdrawActivity extends AppActivity {

    private TextView balanceText;
    private TextView notInterestText;
    private ImageView doubtImage;
    private TextView payTypeText;
    private TextView updateText, txt1Text;
    private EditText amountEdit;
    private TextView withdrawAllText, paymentDateText;
    private TextView totalWithdrawalText;
    private TextView interestText, receivedAmountText;
    private LinearLayout recordViewsLayout;
    private ShapeLinearLayout freightDetailsLayout;
    private AppCompatCheckedTextView agreementCheck;
    private TextView agreementText;
    private TextView actualAmountText;
    private TextView submitText;
    private AppCompatEditText remarkEdit;
    private PasswordEditText walletPasswordEdit;
    /**
     * Recomputed from the checkbox on each submit before it is read, so the starting value of 1
     * never decides anything.
     */
    private int agreementState = 1;
    /**
     * balance caps the typed amount and fills it on withdraw-all; freeAmount is only displayed.
     */
    private double balance, freeAmount;
    private String walletId;
    /**
     * Null until the default account loads or the user picks one; submission is refused while it
     * is null.
     */
    private PaymentTypeBean selectedPayment;
    private int state;
    /**
     * Last valid amount from the watcher, or 0 when the field is empty or below 0.01; this value,
     * not the field text, is what gets sent.
     */
    private double withdrawAmount;

    /**
     * The extra keys must match what initData reads back; a null balance or freeAmount reads back
     * as 0 through the getDoubleExtra defaults.
     */
    public static void launch(BaseActivity context, String walletId, Double balance, Double freeAmount) {
        Intent baseintent = new Intent(context, WithdrawActivity.class);
        baseintent.putExtra("intent_id", walletId);
        baseintent.putExtra("balance", balance);//余额
        baseintent.putExtra("freeAmount", freeAmount);//免息金额
        context.startActivity(baseintent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_activity;
    }

    @Override
    public void initView() {
        balanceText = (TextView) findViewById(R.id.txt_balance);
        notInterestText = (TextView) findViewById(R.id.txt_not_interest);
        doubtImage = (ImageView) findViewById(R.id.img_doubt);
        payTypeText = (TextView) findViewById(R.id.txt_pay_type);
        updateText = (TextView) findViewById(R.id.txt_update);
        txt1Text = (TextView) findViewById(R.id.txt1);
        amountEdit = (EditText) findViewById(R.id.et_withdrawal_amount);
        withdrawAllText = (TextView) findViewById(R.id.txt_withdrawal_all);
        paymentDateText = (TextView) findViewById(R.id.txt_payment_date);
        totalWithdrawalText = (TextView) findViewById(R.id.txt_total_withdrawal);
        interestText = (TextView) findViewById(R.id.txt_interest);
        receivedAmountText = (TextView) findViewById(R.id.txt_received_amount);
        recordViewsLayout = (LinearLayout) findViewById(R.id.ll_record_views);
        freightDetailsLayout = (ShapeLinearLayout) findViewById(R.id.ll_freight_revenue_details);
        agreementCheck = (AppCompatCheckedTextView) findViewById(R.id.ck_agreement);
        agreementText = (TextView) findViewById(R.id.txt_driver_withdrawal_agreement);
        actualAmountText = (TextView) findViewById(R.id.txt_actual_amount);
        submitText = (TextView) findViewById(R.id.txt_submit);
        remarkEdit = (AppCompatEditText) findViewById(R.id.et_remark);
        walletPasswordEdit = (PasswordEditText) findViewById(R.id.et_wallet_password);
        // Clicks from all these views land in onClick, which tells them apart by identity.
        setOnClickListener(updateText, withdrawAllText, submitText);
        setOnClickListener(agreementCheck);

        // Each setText below re-enters this watcher with the new text, so the nested call does the
        // final parse for the corrected value.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field zeroes the amount but leaves the three amount labels showing
                // their last values.
                if (TextUtils.isEmpty(s.toString())) {
                    withdrawAmount = 0;
                    return;
                }
                // A lone dot becomes 0.; the nested call then parses 0. as 0, which is below 0.01,
                // so withdrawAmount stays 0.
                if (".".equals(s.toString())) {
                    amountEdit.setText("0.");
                    amountEdit.setSelection(amountEdit.getText().toString().trim().length());
                }
                // Trims to two decimals: for 12.345 the dot is at index 2 and 6-1-2 = 3 > 2, so
                // the text becomes 12.34 and parsing continues on that.
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    amountEdit.setText(s);
                    amountEdit.setSelection(s.length());
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a dot, so 05 is cut back to 0.
                    if (s.toString().charAt(1) != '.') {
                        amountEdit.setText(s.subSequence(0, 1));
                        amountEdit.setSelection(1);
                        return;
                    } else {
                        // A leading 0. followed by two more characters means two decimals, so 0.00
                        // is raised to the 0.01 minimum; 0.0 is shorter and is zeroed by the check
                        // below.
                        if (s.toString().length() == 4 && Double.parseDouble(s.toString()) < 0.01) {
                            amountEdit.setText("0.01");
                            amountEdit.setSelection(amountEdit.getText().toString().trim().length());
                            return;
                        }
                    }
                }
                String money = s.toString();
                // Anything under 0.01, such as 0 or 0.0, leaves no valid amount.
                if (".".equals(money) || Double.parseDouble(money) < 0.01) {
                    withdrawAmount = 0;
                    return;
                }
                double aDouble = Double.parseDouble(money);
                // With balance 100, typing 150 rewrites the field to the formatted balance, and
                // the amount used is 100.
                if (aDouble > balance) {
                    aDouble = balance;
                    amountEdit.setText(MapUtils.formatDouble(aDouble));
                    amountEdit.setSelection(amountEdit.getText().toString().trim().length());
                }
                // Only a valid amount refreshes the labels, and total, received and actual all
                // show the same figure.
                totalWithdrawalText.setText(MapUtils.formatYuan(aDouble));
                withdrawAmount = aDouble;
                receivedAmountText.setText(MapUtils.formatYuan(withdrawAmount));
                actualAmountText.setText(MapUtils.formatYuan(withdrawAmount));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        walletId = getString("intent_id");
        // An empty id stops the page before any request is made.
        if (StringUtils.isEmpty(walletId)) {
            showError("钱包id数据错误！");
            finish();
            return;
        }
        loadPaymentTypes();
        balance = getIntent().getDoubleExtra("balance", 0);
        freeAmount = getIntent().getDoubleExtra("freeAmount", 0);
        balanceText.setText(MapUtils.formatYuan(balance));
        notInterestText.setText(MapUtils.formatPrice(freeAmount));
        totalWithdrawalText.setText(MapUtils.formatYuan(balance));
        // Prefills the whole balance through the field so the watcher sets withdrawAmount; the
        // views bound in initView must already exist here.
        amountEdit.setText(MapUtils.formatDouble(balance));
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        startActivity(WithdrawRecordActivity.class);
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == updateText) {
            // The listener holds this activity and writes the pick back through the static
            // accessors.
            PaymentTypeActivity.startForResult(this,new PaymentSelectListener(this));
        } else if (v == withdrawAllText) {
            // Goes through the field text so the watcher re-validates the amount instead of
            // setting withdrawAmount directly.
            String s = MapUtils.formatDouble(balance);
            amountEdit.setText(s);
        } else if (v == agreementCheck) {
            // The checked state is flipped here by hand and only read at submit time.
            agreementCheck.toggle();
        } else if (v == submitText && checkWithdrawInput()) {
            submitWithdrawal();
        }
    }

    private void loadPaymentTypes() {
        // Fetches the default payout account, with the progress dialog shown from the start to the
        // end of the call.
        EasyHttp.get(this)
                .api(new QueryDefaultDriversTransferApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PaymentTypeBean>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed lookup leaves selectedPayment unchanged, so with no earlier
                        // choice the user must pick an account before submitting.
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<PaymentTypeBean> result) {
                        PaymentTypeBean defaultType = result.getData();
                        // A null default keeps the current choice and label.
                        if (defaultType != null) {
                            selectedPayment = defaultType;
                            updatePaymentTypeView();
                        }
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void updatePaymentTypeView() {
        // transferType 0 shows the bank name with the bankaccount tail; 1 and every other value
        // use payeeAccount, so an unknown type such as 2 lands in the last branch.
        if (selectedPayment != null) {
            int transferType = selectedPayment.transferType;
            if (transferType == 0) {
                payTypeText.setText(selectedPayment.bank + "(" + MapUtils.getLastFourBeforeAt(selectedPayment.bankaccount) + ")");
            } else if (transferType == 1) {
                payTypeText.setText("支付宝账号(" + MapUtils.getLastFourBeforeAt(selectedPayment.payeeAccount) + ")");
            } else {
                payTypeText.setText("微信账号(" + MapUtils.getLastFourBeforeAt(selectedPayment.payeeAccount) + ")");
            }
        }
    }

    // Accessors used by PaymentSelectListener
    public static PaymentTypeBean setSelectedPayment(WithdrawActivity activity, PaymentTypeBean bean) {
        // Passing null clears the choice; the refresh then keeps the old label while submit is
        // refused.
        activity.selectedPayment = bean;
        return bean;
    }

    public static void refreshPaymentType(WithdrawActivity activity) {
        // Needed because updatePaymentTypeView is private; call it after setSelectedPayment so the
        // label matches the new choice.
        activity.updatePaymentTypeView();
    }

    private boolean checkWithdrawInput() {
        // Checks run in the order account, agreement, amount, and stop at the first failure with
        // its own message.
        if (selectedPayment == null) {
            toast("请先选择到账账号");
            return false;
        }
        agreementState = agreementCheck.isChecked() ? 1 : 0;
        if (agreementState == 0) {
            showTip("请先阅读并同意《司机提现协议》");
            return false;
        }
        // Shakes the amount field so the user sees which input is wrong.
        if (withdrawAmount <= 0) {
            dev.utils.app.anim.AnimationUtils.startAnimation(amountEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            showTip("提现金额不能为0");
            return false;
        }
        return true;
    }

    private void submitWithdrawal() {
        // withdrawAmount goes out through String.valueOf, so 12.5 is sent as 12.5; selectedPayment
        // is non-null here because checkWithdrawInput passed.
        EasyHttp.post(this)
                .api(new FreightWithdrawalApi()
                        .setAccountId(selectedPayment.id)
                        .setWalletId(walletId)
                        .setAmount(String.valueOf(withdrawAmount))
                        .setTransferInstructions(StringUtils.getString(remarkEdit.getText().toString(), null))
                )
                .request(new com.hjq.http.listener.HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the page stays open with the same inputs, so the user can
                        // submit again.
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // Shows the server message, falling back to a fixed success text, then
                        // closes the page.
                        toast(StringUtils.getString(result.getMessage(), "发起提现申请成功"));
                        finish();
                    }
                });
    }

    /**
     * Tells the user why the withdrawal cannot go on.
     */
    private void showTip(String text) {
        toast(text);
    }

    /**
     * Tells the user the page cannot be used.
     */
    private void showError(String text) {
        toast(text);
    }
}
