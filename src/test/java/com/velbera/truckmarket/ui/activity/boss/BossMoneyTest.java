/*
 * Robolectric tests of the boss's money screens. myAccount answers user info, user status and a
 * one-wallet list, stores role 1 in MMKV, and starts HomeActivity. It moves the home pager to
 * index 2, taps the account entry and opens BossMyAccountActivity. The tests check balance
 * formatting and the balance handed to withdrawal. They follow a withdrawal into its records and
 * their progress nodes, and check that the agreement box and zero or empty amounts stop a request.
 * The last test adds a payout account after a short card number is refused.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;
import com.velbera.truckmarket.ui.activity.WithdrawNodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The boss's wallet, a withdrawal and its records, and the payout accounts. */
@RunWith(RobolectricTestRunner.class)
public class BossMoneyTest {

    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Success envelope around any data JSON.
     */
    private static String data(String json) {
        return "{\"code\":\"0\",\"message\":\"ok\",\"data\":" + json + "}";
    }

    /** The boss's "mine" tab, its wallet opened (one wallet). */
    private BossMyAccountActivity myAccount() {
        // All answers are registered before HomeActivity starts, because the screens request them
        // as they open.
        support.backend.answer("getUserInfo", data("{\"userName\":\"Boss\",\"userType\":1}"));
        support.backend.answer("getUserStatus", data("{\"checkStatus\":1,\"isStartService\":1}"));
        support.backend.answer("customer/getMyWalletList", data("[{\"walletId\":\"BW1\"}]"));
        support.backend.answer("customer/getMyWallet", data("{\"totalAmount\":\"900\",\"freezeAmount\":\"100\",\"balanceAmount\":\"800\"}"));
        // Role 1 in cache_user is set before HomeActivity starts.
        MMKV.mmkvWithID("cache_user").encode("cache_role", 1);
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = StartSupport.next(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.vp_home_pager)).setCurrentItem(2);
        StartSupport.run(500);
        // Waits for the account entry view to appear, then taps it.
        StartSupport.await(home, R.id.tv_my_account).performClick();
        StartSupport.run(300);

        BossMyAccountActivity account = StartSupport.next(BossMyAccountActivity.class);
        StartSupport.run(300);
        return account;
    }

    @Test
    public void oneWalletOpensItsAccountAndWithdrawGetsTheBalance() {
        BossMyAccountActivity account = myAccount();
        // Listing one wallet stores wallet_num 1 in cache_user.
        assertEquals(1, MMKV.mmkvWithID("cache_user").decodeInt("wallet_num"));
        // With one wallet, its id is used at once to fetch the wallet.
        assertTrue(support.backend.requests("customer/getMyWallet").get(0).query.contains("walletId=BW1"));
        // The total "900" is shown with two decimals: 900.00.
        assertEquals("900.00", ((TextView) account.findViewById(R.id.tv_account_balance)).getText().toString());
        // The award view shows the balance, 800.00, not the total or the frozen amount.
        assertEquals("800.00", ((TextView) account.findViewById(R.id.tv_account_award)).getText().toString());
        // The loading dialog has closed.
        assertFalse(account.isShowDialog());

        account.findViewById(R.id.tv_account_withdraw).performClick();
        Intent withdraw = shadowOf(account).getNextStartedActivity();
        assertEquals(BossWithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives the balance, 800, as a double extra, not the total of 900.
        assertEquals(800.0, withdraw.getDoubleExtra("balance", 0), 0.001);
    }

    /** After a withdrawal, the title bar's right title opens the records and a record its progress. */
    @Test
    public void afterAWithdrawalTheRecordsAndARecordsProgressOpen() {
        // The default account, the record page and the node list are all answered before the
        // screens that load them open.
        support.backend.answer("customer/queryDefaultCustomerTransfer", data("{\"id\":\"C1\",\"transferType\":0,\"bank\":\"Bank North\",\"bankaccount\":\"6222999988887777\"}"));
        support.backend.answer("driver/queryWithdrawalRecord", data("{\"total\":1,\"rows\":[{\"id\":\"BR3\",\"amount\":\"500\",\"statusName\":\"已支付\",\"createTime\":1700000000000}]}"));
        support.backend.answer("driver/queryWithdrawalRecordNode", data("[{\"nodeName\":\"提交申请\",\"createTime\":1700000000000},{\"nodeName\":\"已支付\",\"createTime\":1700000900000}]"));
        BossMyAccountActivity account = myAccount();
        account.findViewById(R.id.tv_account_withdraw).performClick();
        BossWithdrawActivity withdraw = StartSupport.next(BossWithdrawActivity.class);
        StartSupport.run(300);
        ((EditText) withdraw.findViewById(R.id.et_withdrawal_amount)).setText("500");
        withdraw.findViewById(R.id.ck_agreement).performClick();
        withdraw.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(300);
        // The entered "500" is sent as "500.0".
        assertTrue(support.backend.requests("customer/freightWithdrawal").get(0).body.contains("\"amount\":\"500.0\""));
        assertTrue(withdraw.isFinishing());

        // 1.1 seconds of looper time pass before the wallet's withdraw button is tapped again.
        StartSupport.run(1100);
        account.findViewById(R.id.tv_account_withdraw).performClick();
        BossWithdrawActivity again = StartSupport.next(BossWithdrawActivity.class);
        TitleBar bar = again.findViewById(R.id.tb_title);
        // The withdraw screen's right title reads as withdrawal records.
        assertEquals("提现记录", bar.getRightView().getText().toString());
        bar.getRightView().performClick();
        BossWithdrawRecordActivity records = StartSupport.next(BossWithdrawRecordActivity.class);
        StartSupport.run(1000);
        // The record list's first load asks for page 1.
        assertTrue(support.backend.requests("driver/queryWithdrawalRecord").get(0).query.contains("pageNum=1"));
        RecyclerView rows = records.findViewById(R.id.rv_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());

        // The first laid-out child is the single record.
        rows.getChildAt(0).performClick();
        WithdrawNodeActivity progress = StartSupport.next(WithdrawNodeActivity.class);
        StartSupport.run(300);
        // The node request names the tapped record's id as paymentId.
        assertTrue(support.backend.requests("driver/queryWithdrawalRecordNode").get(0).query.contains("paymentId=BR3"));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) progress.findViewById(R.id.rv_list)).getAdapter()).getData().size());
    }

    @Test
    public void withdrawGoesToTheDefaultAccountOfTheCustomer() {
        support.backend.answer("customer/queryDefaultCustomerTransfer", data("{\"id\":\"C1\",\"transferType\":0,\"bank\":\"Bank North\",\"bankaccount\":\"6222999988887777\"}"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BossWithdrawActivity.class)
                .putExtra("intent_id", "BW1").putExtra("balance", 300.0);
        BossWithdrawActivity activity = Robolectric.buildActivity(BossWithdrawActivity.class, start).setup().get();
        StartSupport.run(300);
        // Bank name followed by the card's last four digits in parentheses: ...7777 gives
        // "(7777)".
        assertEquals("Bank North(7777)", ((TextView) activity.findViewById(R.id.txt_pay_type)).getText().toString());
        // The prefilled balance replaced by a zero: nothing is withdrawn.
        ((EditText) activity.findViewById(R.id.et_withdrawal_amount)).setText("0");
        // The agreement box is checked before the amount: with it unticked, a zero amount still
        // gets the agreement toast.
        activity.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(300);
        assertEquals("请先阅读并同意《司机提现协议》", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ck_agreement).performClick();
        activity.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(300);
        // Once the agreement is ticked, a zero amount is refused and nothing is posted.
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("customer/freightWithdrawal").isEmpty());
        // The prefilled balance cleared: nothing is withdrawn.
        ((EditText) activity.findViewById(R.id.et_withdrawal_amount)).setText("");
        activity.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(300);
        // An empty amount gets the same zero-amount toast.
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("customer/freightWithdrawal").isEmpty());

        ((EditText) activity.findViewById(R.id.et_withdrawal_amount)).setText("120.5");
        activity.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(300);

        String body = support.backend.requests("customer/freightWithdrawal").get(0).body;
        // The body joins the default account's id, the wallet id from the extra, and the amount as
        // entered, "120.5".
        assertTrue(body, body.contains("\"id\":\"C1\"") && body.contains("\"walletId\":\"BW1\"") && body.contains("\"amount\":\"120.5\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payoutAccountIsAddedAfterAMissingCardNumberIsRefused() {
        // An empty account list: total 0, no rows.
        support.backend.answer("customer/queryCustomerTransferList", data("{\"total\":0,\"rows\":[]}"));
        // The cached real name later becomes the new account's name.
        MMKV.mmkvWithID("cache_user").encode("cache_user_real_name", "Zhao Liu");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BossMyAccountActivity.class).putExtra("intent_id", "BW1");
        BossMyAccountActivity account = Robolectric.buildActivity(BossMyAccountActivity.class, start).setup().get();
        account.findViewById(R.id.tv_account_maintain).performClick();
        BossPaymentTypeActivity list = StartSupport.next(BossPaymentTypeActivity.class);
        StartSupport.run(300);
        // The list screen loads the accounts once on opening.
        assertEquals(1, support.backend.requests("customer/queryCustomerTransferList").size());

        ((TitleBar) list.findViewById(R.id.tb_title)).getRightView().performClick();
        BossUpdateOrAddPaymentAccountActivity add = StartSupport.next(BossUpdateOrAddPaymentAccountActivity.class);
        ((EditText) add.findViewById(R.id.et_bank_name)).setText("Bank North");
        ((EditText) add.findViewById(R.id.et_bank_no)).setText("62229");
        // A five-digit card number is refused with the card-number toast.
        add.findViewById(R.id.sb_submit).performClick();
        assertEquals("请正确填写银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_bank_no)).setText("6222999988887777");
        // 1.1 seconds of looper time pass before submit is tapped again with the full number.
        StartSupport.run(1100);
        add.findViewById(R.id.sb_submit).performClick();
        StartSupport.run(300);
        // Submitting shows a confirm popup; its confirm button sends the add request.
        add.findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);

        String body = support.backend.requests("customer/addCustomerTransfer").get(0).body;
        // accountname comes from the cached real name, and transferType is sent as the string "0".
        assertTrue(body, body.contains("\"accountname\":\"Zhao Liu\"") && body.contains("6222999988887777") && body.contains("\"transferType\":\"0\""));
        // The add screen closes after the account is added.
        assertTrue(add.isFinishing());
    }
}
