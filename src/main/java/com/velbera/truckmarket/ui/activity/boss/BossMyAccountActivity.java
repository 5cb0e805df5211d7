/*
 * Shows the amounts of the wallet whose id comes in the intent, and opens wallet record,
 * withdrawal, ETC cost and repair payment screens from four text views. The wallet is fetched
 * again on every onResume, so coming back from another screen refreshes the amounts, and the
 * balance and withdrawable fields are passed on to the withdraw screen. Clicks enter onClick,
 * which builds an AspectJ join point. handleSingleClick then drops repeats using the last time and
 * tag kept in SingleClickAspect, and handleClick dispatches by view identity.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClickAspect;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetBossMyWalletApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.ETCCostRecordActivity;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;

import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.ProceedingJoinPoint;

import timber.log.Timber;

import okhttp3.Call;

public final class BossMyAccountActivity extends AppActivity {
    /**
     * Static signature of onClick, built once in the static block; makeJP pairs it with this
     * activity and the clicked view on each click.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint;
    private static Annotation clickAnnotation;
    private AppCompatTextView balanceView;
    private AppCompatTextView notEnterView;
    private AppCompatTextView awardView;
    private AppCompatTextView serviceChargeCloseView;
    private AppCompatTextView frozenView;
    private AppCompatTextView walletRecordView;
    private AppCompatTextView withdrawView;
    private AppCompatTextView etcView;
    private AppCompatTextView maintainView;

    /**
     * Taken from the intent in initData and used by the wallet request and by the record and
     * withdraw launches.
     */
    private String walletId;
    /**
     * Amounts parsed from the last successful wallet reply. Each stays 0.0 until a reply arrives.
     */
    private double balance;
    private double frozen;
    private double total;
    private double notEnter;
    private double withdrawable;
    private double award;
    private double serviceCharge;
    private double serviceChargeTotal;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        final org.aspectj.runtime.reflect.Factory eventFactory = new org.aspectj.runtime.reflect.Factory("BossMyAccountActivity.java", BossMyAccountActivity.class);
        clickJoinPoint = eventFactory.makeSJP("method-execution",
                eventFactory.makeMethodSig("1", "onClick", "com.velbera.truckmarket.ui.activity.boss.BossMyAccountActivity",
                        "android.view.View", "view", "", "void"), 97);
    }

    @Override
    public int getLayoutId() {
        return R.layout.boss_my_account_activity;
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

        // Only these four views get the click listener; the amount views are display only.
        setOnClickListener(etcView, walletRecordView, withdrawView, maintainView
        );
    }

    @Override
    public void initData() {
        // finish does not return from this method, so the three placeholder texts below are set in
        // either case.
        walletId = getString("intent_id");
        if (StringUtils.isEmpty(walletId)) {
            toast("钱包id数据错误！");
            finish();
        }
        // Placeholders until loadWallet fills awardView and notEnterView. Nothing in this class
        // sets serviceChargeCloseView again, so it keeps 0.00.
        awardView.setText("0.00");
        notEnterView.setText("0.00");
        serviceChargeCloseView.setText("0.00");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // Builds this click's join point from the static part, then passes it to
            // handleSingleClick together with the aspect instance and the cached @SingleClick
            // annotation.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            // The reflective lookup runs only while the cache is null.
            if (annotation == null) {
                annotation = BossMyAccountActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            handleSingleClick(this, view, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void handleClick(BossMyAccountActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Dispatches on view identity. A view other than the four registered ones falls through
        // with no action.
        if (view == activity.walletRecordView) {
            // 钱包记录
            BossWalletRecordActivity.start(activity, activity.walletId);
        } else if (view == activity.withdrawView) {
            // 提现
            BossWithdrawActivity.start(activity, activity.walletId, activity.balance, activity.withdrawable);
        } else if (view == activity.etcView) {
            // ETC记录
            activity.startActivity(ETCCostRecordActivity.class);
        } else if (view == activity.maintainView) {
            // 维修
            activity.startActivity(BossPaymentTypeActivity.class);
        }
    }

    // Ignores a repeated click on the same target within the annotated interval
    private static final void handleSingleClick(BossMyAccountActivity activity, View view, org.aspectj.lang.JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // The tag is the declaring class name, a dot, the method name, then the argument values in
        // parentheses, joined by ", " and printed with their toString. Two clicks count as the
        // same only if their tags are equal.
        org.aspectj.lang.Signature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] parameterValues = proceedingJoinPoint.getArgs();
        for (int i = 0; i < parameterValues.length; i++) {
            Object arg = parameterValues[i];
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        String tag = builder.append(")").toString();
        // Example: with value() 500 and the last accepted click on the same tag at 10000 ms, a
        // click at 10300 ms gives 300 < 500 and is dropped, while one at 10600 ms passes. A
        // different tag passes whatever the interval.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect))) {
            // A dropped click is only logged and does not update the stored time, so the window is
            // measured from the last accepted click.
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // The time and tag are stored in the aspect instance, not in this activity, before the
        // click is dispatched.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        handleClick(activity, view, proceedingJoinPoint);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting here instead of in initData refreshes the amounts each time the page comes
        // back to the foreground.
        loadWallet();
    }

    private void loadWallet() {
        EasyHttp.get(this).api(new GetBossMyWalletApi().setWalletId(walletId)).request(new HttpCallback<HttpData<WalletDetailsBean>>(this) {
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // hideDialog runs when the request ends, after either success or failure.
                hideDialog();
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<WalletDetailsBean> result) {
                // Each amount string goes through StringUtils.getString with a "0" fallback before
                // parsing. The total goes to the balance view, and the available balance goes to
                // awardView.
                if (result.getData() != null) {
                    // 账户余额 - 可用余额
                    BossMyAccountActivity.this.balance = Double.parseDouble(StringUtils.getString(result.getData().balanceAmount, "0"));
                    // 账户余额 - 冻结余额
                    BossMyAccountActivity.this.frozen = Double.parseDouble(StringUtils.getString(result.getData().freezeAmount, "0"));
                    // 账户余额 - 总余额
                    BossMyAccountActivity.this.total = Double.parseDouble(StringUtils.getString(result.getData().totalAmount, "0"));
                    // 账户余额 - 待入账
                    BossMyAccountActivity.this.notEnter = Double.parseDouble(StringUtils.getString(result.getData().notEnterAmount, "0"));
                    notEnterView.setText(MapUtils.formatPrice(notEnter));
                    balanceView.setText(MapUtils.formatPrice(total));
                    frozenView.setText(MapUtils.formatPrice(frozen));
                    awardView.setText(MapUtils.formatPrice(balance));
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On failure only the balance and frozen views reset to 0.00. The other views and
                // the stored amounts keep their earlier values, so a withdraw launched after a
                // failed refresh passes the last loaded balance.
                balanceView.setText("0.00");
                frozenView.setText("0.00");
            }
        });
    }

    public static void start(BaseActivity context, String walletId) {
        // Puts the id under intent_id, the key initData reads.
        Intent intent = new Intent(context, BossMyAccountActivity.class);
        intent.putExtra("intent_id", walletId);
        context.startActivity(intent);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape onClick undeclared, and the declared
        // return type only allows the throw expression at the call site.
        throw (T) thrown;
    }
}
