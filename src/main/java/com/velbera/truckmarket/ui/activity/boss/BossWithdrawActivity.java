/*
 * Lets the user withdraw freight funds from a wallet. It reads the wallet id, balance and
 * interest-free quota from the launching intent, fetches a default payout account from the server,
 * and posts the withdrawal request. The amount field's text watcher does most of the work: it
 * limits what is typed to two decimals, no stray leading zero, at least 0.01 and at most the
 * balance, keeps the total and received labels in step, and stores the result in withdrawAmount.
 * Submission reads withdrawAmount, selectedPayment and the agreement checkbox, and
 * checkWithdrawInput must pass on all three first. A newly chosen account arrives through
 * WithdrawPaymentTypeCallback, which writes selectedPayment and redraws the account label.
 */
package com.velbera.truckmarket.ui.activity.boss;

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
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.BossFreightWithdrawalApi;
import com.velbera.truckmarket.http.api.QueryBossDefaultDriversTransferApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.PaymentTypeActivity;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class BossWithdrawActivity extends AppActivity {

    private TextView balanceText;
    private TextView notInterestText;
    private ImageView doubtImage;
    private TextView payTypeText;
    private TextView updateText;
    private TextView firstText;

    private EditText withdrawalAmountInput;
    private TextView withdrawAllText;
    private TextView paymentDateText;
    private TextView totalWithdrawalText;

    private TextView interestText;
    //获得额
    private TextView receivedAmountText;
    private LinearLayout recordViewsLayout;

    private ShapeLinearLayout freightRevenueDetailsLayout;
    private AppCompatCheckedTextView agreementCheck;
    private TextView driverAgreementText;
    private TextView actualAmountText;

    private TextView submitText;
    private AppCompatEditText remarkInput;

    private PasswordEditText walletPasswordInput;

    private int statusCode;
    /**
     * Wallet id from the "intent_id" extra; initData closes the screen when it is empty, so any
     * request sent afterwards has it set.
     */
    private String walletId;

    /**
     * Payout account; null until the default-account request or the account picker fills it, and
     * checkWithdrawInput refuses submission while it is null.
     */
    private PaymentTypeBean selectedPayment;
    /**
     * Upper bound for the amount field, read once from the intent; an absent extra gives 0.0.
     */
    private double balance;
    private double freeAmount;
    private double withdrawAmount;
    private int agreementFlag = 1;  //是否同意协议 1 同意，0 不同意

    /**
     * The extra keys written here must match the ones initData reads; freeAmount is only displayed
     * and takes part in no calculation.
     */
    public static void start(BaseActivity activity, String id, Double balance,Double freeAmount) {
        Intent intent = new Intent(activity, BossWithdrawActivity.class);
        intent.putExtra("intent_id", id);
        intent.putExtra("balance", balance);
        intent.putExtra("freeAmount", freeAmount); // 免息额度
        activity.startActivity(intent);
    }

    // 供账户选择回调设置到账账户
    public static PaymentTypeBean setPaymentType(BossWithdrawActivity activity, PaymentTypeBean bean) {
        // Returns the same bean it received; the callback ignores the return value.
        activity.selectedPayment = bean;
        return bean;
    }

    // 供账户选择回调刷新账户显示
    public static void refreshPaymentType(BossWithdrawActivity activity) {
        activity.updatePaymentTypeText();
    }

    @Override
    public int getLayoutId() {
        return R.layout.boss_withdraw_activity;
    }

    /**
     * Writes to the views bound in initView, so it relies on initView having run first.
     */
    @Override
    public void initData() {
        walletId = getString("intent_id");
        // An empty id finishes the screen and returns before the default-account request is sent
        // or any label is filled.
        if (StringUtils.isEmpty(walletId)) {
            toast("钱包id数据错误！");
            finish();
            return;
        }

        //获取默认提现账户
        loadDefaultPaymentType();

        // Balance must be read before the setText calls below, because setting the amount text
        // fires the watcher, which clamps against balance and, for a balance of at least 0.01,
        // sets withdrawAmount to the full balance.
        balance = getIntent().getDoubleExtra("balance", 0.0);
        freeAmount = getIntent().getDoubleExtra("freeAmount", 0.0);
        balanceText.setText(MapUtils.formatYuan(balance));
        notInterestText.setText(MapUtils.formatPrice(freeAmount));
        totalWithdrawalText.setText(MapUtils.formatYuan(balance));
        withdrawalAmountInput.setText(MapUtils.formatDouble(balance));
    }

    @Override
    public void initView() {
        balanceText = (TextView) findViewById(R.id.txt_balance);
        notInterestText = (TextView) findViewById(R.id.txt_not_interest);
        doubtImage = (ImageView) findViewById(R.id.img_doubt);
        payTypeText = (TextView) findViewById(R.id.txt_pay_type);
        updateText = (TextView) findViewById(R.id.txt_update);
        firstText = (TextView) findViewById(R.id.txt1);
        withdrawalAmountInput = (EditText) findViewById(R.id.et_withdrawal_amount);
        withdrawAllText = (TextView) findViewById(R.id.txt_withdrawal_all);
        paymentDateText = (TextView) findViewById(R.id.txt_payment_date);
        totalWithdrawalText = (TextView) findViewById(R.id.txt_total_withdrawal);
        interestText = (TextView) findViewById(R.id.txt_interest);
        receivedAmountText = (TextView) findViewById(R.id.txt_received_amount);
        recordViewsLayout = (LinearLayout) findViewById(R.id.ll_record_views);
        freightRevenueDetailsLayout = (ShapeLinearLayout) findViewById(R.id.ll_freight_revenue_details);
        agreementCheck = (AppCompatCheckedTextView) findViewById(R.id.ck_agreement);
        driverAgreementText = (TextView) findViewById(R.id.txt_driver_withdrawal_agreement);
        actualAmountText = (TextView) findViewById(R.id.txt_actual_amount);
        submitText = (TextView) findViewById(R.id.txt_submit);
        remarkInput = (AppCompatEditText) findViewById(R.id.et_remark);
        walletPasswordInput = (PasswordEditText) findViewById(R.id.et_wallet_password);

        // All of these clicks go to onClick, which tells them apart by comparing the view with
        // each field.
        setOnClickListener(updateText, withdrawAllText, submitText);
        setOnClickListener(agreementCheck);

        // Each setText inside this watcher re-enters onTextChanged with the new text, while the
        // outer call keeps running on its own s; the returns after such calls stop the outer pass
        // once the nested pass has handled the value.
        withdrawalAmountInput.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field sets the amount to 0, so a submit is refused.
                if (TextUtils.isEmpty(s.toString())) {
                    withdrawAmount = 0;
                } else {
                    // A lone dot becomes "0.". The nested pass for "0." ends at the below-0.01
                    // check, and this pass ends there too because "." is tested before any
                    // parsing.
                    if (".".equals(s.toString())) {
                        withdrawalAmountInput.setText("0.");
                        withdrawalAmountInput.setSelection(withdrawalAmountInput.getText().toString().trim().length());
                    }
                    //是否是浮点数
                    if (s.toString().contains(".")) {
                        // Counts the digits after the dot. For "12.345" this is 6 - 1 - 2 = 3,
                        // which is more than 2, so the text is cut to "12.34" and this pass
                        // continues with that value.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            withdrawalAmountInput.setText(s);
                            withdrawalAmountInput.setSelection(s.length());
                        }
                    }
                    //以0开头的，平且长度大于1
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        //第二位不是 . 时只保留 0
                        if (!s.toString().substring(1, 2).equals(".")) {
                            withdrawalAmountInput.setText(s.subSequence(0, 1));
                            withdrawalAmountInput.setSelection(1);
                            return;
                        } else {
                            // Only a full two-decimal zero is raised: "0.00" parses to 0.0 and
                            // becomes "0.01", while "0.0" has length 3 and falls through to the
                            // below-0.01 return.
                            if (s.toString().length() == 4) { //0.00 改为最小金额 0.01
                                if (Double.parseDouble(s.toString()) < 0.01) {
                                    withdrawalAmountInput.setText("0.01");
                                    withdrawalAmountInput.setSelection(withdrawalAmountInput.getText().toString().trim().length());
                                    return;
                                }
                            }
                        }
                    }

                    String currentAmount = s.toString();
                    // Amounts below 0.01, such as "0." or "0.0", set withdrawAmount to 0 and return. Only
                    // the totals keep their previous values.
                    if (".".equals(currentAmount) || Double.parseDouble(currentAmount) < 0.01) {
                        withdrawAmount = 0;
                        return;
                    }

                    double currentAmountDouble = Double.parseDouble(currentAmount);
                    // Input over the balance is clamped. With a balance of 100, typing "150"
                    // rewrites the field to the formatted balance, and the labels and
                    // withdrawAmount become 100.
                    if (currentAmountDouble > balance) {
                        currentAmountDouble = balance;

                        withdrawalAmountInput.setText(MapUtils.formatDouble(currentAmountDouble));
                        withdrawalAmountInput.setSelection(withdrawalAmountInput.getText().toString().trim().length());
                    }

                    totalWithdrawalText.setText(MapUtils.formatYuan(currentAmountDouble));
                    // Besides the empty field and amounts below 0.01, this is where withdrawAmount is set. Submission and validation read
                    // it, not the text field.
                    withdrawAmount = currentAmountDouble;

                    // Received and actual amounts equal the withdrawal here, with no deduction
                    // applied.
                    receivedAmountText.setText(MapUtils.formatYuan(withdrawAmount));
                    actualAmountText.setText(MapUtils.formatYuan(withdrawAmount));

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // The title bar's right button opens the withdrawal record list.
        startActivity(BossWithdrawRecordActivity.class);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == updateText) {
          // 修改账户
            PaymentTypeActivity.startForResult(this, new WithdrawPaymentTypeCallback(this));
        } else if (view == withdrawAllText) { // 全额提现
            // Full withdrawal only writes the balance into the field, so the watcher sets
            // withdrawAmount and the labels.
            String amount = MapUtils.formatDouble(balance);
            withdrawalAmountInput.setText(amount);
        } else if (view == agreementCheck) {
            // A checked text view does not toggle itself on click, so the state is flipped here
            // and read later by checkWithdrawInput.
            agreementCheck.toggle();
        } else if (view == submitText) { // 提交提现
            // Validation must pass first, because submitWithdrawal dereferences selectedPayment
            // without a null check.
            if (!checkWithdrawInput()) {
                return;
            }
            submitWithdrawal();
        }

    }

    // 校验输入
    private boolean checkWithdrawInput() {
        // Checks run in a fixed order: account, then agreement, then amount. The first failure
        // shows its message and stops the rest.
        if (selectedPayment == null) {
            toast("请先选择到账账号");
            return false;
        }

        // The flag is recomputed from the checkbox on every attempt, so at this point it always
        // mirrors the box.
        agreementFlag = agreementCheck.isChecked() ? 1 : 0;
        if (agreementFlag==0) {
            W("请先阅读并同意《司机提现协议》");
            return false;
        }

        // withdrawAmount is 0 for an empty field or for anything below 0.01, so those cases shake
        // the input and block submission.
        if (withdrawAmount <= 0) {
            dev.utils.app.anim.AnimationUtils.startAnimation(withdrawalAmountInput, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            W("提现金额不能为0");
            return false;
        }

        return true;
    }

    // 初始化默认账户
    private void loadDefaultPaymentType() {
        // The loading dialog is shown in onStart and hidden in onEnd. A null data payload leaves
        // any existing selection and label unchanged.
        EasyHttp.get(this)
                .api(new QueryBossDefaultDriversTransferApi())
                .request(new HttpCallback<HttpData<PaymentTypeBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<PaymentTypeBean> result) {
                        if (result.getData() != null) {
                            selectedPayment = result.getData();
                            updatePaymentTypeText();
                        }

                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        p2();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        l2();
                    }
                });
    }

    // 提交提现
    private void submitWithdrawal() {

        // The amount is sent as String.valueOf of the double, so 12.34 becomes "12.34" and 100
        // becomes "100.0".
        EasyHttp.post(this)
                .api(new BossFreightWithdrawalApi()
                        .setAccountId(selectedPayment.id)
                        .setWalletId(walletId)
                        .setAmount(String.valueOf(withdrawAmount))
                        .setTransferInstructions(StringUtils.getString(remarkInput.getText().toString(), null)))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // A successful request shows its toast and then closes the screen, which
                        // ends the withdrawal flow.
                        toast(StringUtils.getString(data.getMessage(), "发起提现申请成功"));
                        finish();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        l2();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        p2();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void updatePaymentTypeText() {
        // transferType 0 shows the bank name with the helper's output for bankaccount, 1 labels an
        // Alipay account, and any other value is labelled as WeChat; those last two both use
        // payeeAccount.
        if (selectedPayment != null) {
            if (selectedPayment.transferType == 0) {
                payTypeText.setText(selectedPayment.bank + "(" + MapUtils.getLastFourBeforeAt(selectedPayment.bankaccount) + ")");
            } else if (selectedPayment.transferType == 1) {
                payTypeText.setText("支付宝账号(" + MapUtils.getLastFourBeforeAt(selectedPayment.payeeAccount) + ")");
            } else {
                payTypeText.setText("微信账号(" + MapUtils.getLastFourBeforeAt(selectedPayment.payeeAccount) + ")");
            }
        }
    }


    // Helpers under the names the code above calls: toast and loading dialog.
    private void W(String text) {
        toast(text);
    }

    private void p2() {
        showDialog();
    }

    private void l2() {
        hideDialog();
    }
}
