package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The driver's wallet, a withdrawal and its records, and the payout accounts. */
@RunWith(RobolectricTestRunner.class)
public class DriverMoneyTest {

    private final StartSupport support = new StartSupport();
    /**
     * The same MMKV store that myTab writes the role and driver status into; the token and the
     * payout name and ID are stored here too.
     */
    private final MMKV user = MMKV.mmkvWithID("cache_user");

    @Before
    public void setUp() throws Exception {
        support.start();
        // The token is stored in the cache and also added as a token header that EasyHttp sends on
        // requests from this point on.
        user.encode("cache_token", "t-1");
        EasyConfig.getInstance().addHeader("token", "t-1");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Wraps a JSON value as a successful reply, so data of [] gives the envelope with code 0,
     * message ok and data [].
     */
    static String data(String json) {
        return "{\"code\":\"0\",\"message\":\"ok\",\"data\":" + json + "}";
    }

    /**
     * A bank account of type 0; it shows as the bank name plus the last four digits of
     * bankaccount, Bank East(2222).
     */
    private static final String ACCOUNT = "{\"id\":\"A1\",\"transferType\":0,\"bank\":\"Bank East\",\"bankaccount\":\"6222000011112222\"}";

    /** The My tab of an approved driver. */
    private HomeActivity myTab() {
        return myTab(support);
    }

    /** The My tab of an approved driver (also used by the fuel card and empty-truck tests). */
    static HomeActivity myTab(StartSupport support) {
        support.backend.answer("getUserInfo", data("{\"userName\":\"Li\",\"driverStatus\":1}"));
        support.backend.answer("getDriverDetail", data("{\"checkStatus\":1}"));
        support.backend.answer("todo/getTodoJobList", data("{\"total\":0,\"rows\":[]}"));
        MMKV user = MMKV.mmkvWithID("cache_user");
        // Role 0 and driver status 1 are written to the cache before the start call.
        user.encode("cache_role", 0);
        user.encode("cache_driver_status", 1);
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = StartSupport.next(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.vp_home_pager)).setCurrentItem(2);
        // The pager has already moved to index 2, the My page; run(500) then gives that page time
        // to load.
        StartSupport.run(500);
        return home;
    }

    @Test
    public void oneWalletOpensItsAccountWithTheAmounts() {
        // With a single wallet in the list, the account entry goes straight to MyAccountActivity,
        // which sends that wallet's id as walletId.
        support.backend.answer("driver/getMyWalletList", data("[{\"walletId\":\"W1\"}]"));
        support.backend.answer("driver/getMyWallet", data("{\"walletId\":\"W1\",\"totalAmount\":\"1200.5\",\"freezeAmount\":\"200\",\"balanceAmount\":\"1000.5\"}"));
        HomeActivity home = myTab();
        StartSupport.await(home, R.id.tv_my_account).performClick();
        StartSupport.run(300);

        MyAccountActivity account = StartSupport.next(MyAccountActivity.class);
        StartSupport.run(300);
        assertTrue(support.backend.requests("driver/getMyWallet").get(0).query.contains("walletId=W1"));
        // Amount strings show with two decimals, so 1200.5 becomes 1200.50 and 200 becomes 200.00.
        assertEquals("1200.50", ((TextView) account.findViewById(R.id.tv_account_balance)).getText().toString());
        assertEquals("200.00", ((TextView) account.findViewById(R.id.tv_account_frozen)).getText().toString());
        assertEquals("1000.50", ((TextView) account.findViewById(R.id.tv_account_award)).getText().toString());
        assertFalse(account.isShowDialog());

        account.findViewById(R.id.tv_account_withdraw).performClick();
        Intent withdraw = shadowOf(account).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdrawal screen gets balanceAmount, 1000.5, as a double extra named balance.
        assertEquals(1000.5, withdraw.getDoubleExtra("balance", 0), 0.001);
    }

    /** After a withdrawal, the title bar's right title opens the records and a record its progress. */
    @Test
    public void afterAWithdrawalTheRecordsAndARecordsProgressOpen() {
        support.backend.answer("driver/getMyWalletList", data("[{\"walletId\":\"W1\"}]"));
        support.backend.answer("driver/getMyWallet", data("{\"walletId\":\"W1\",\"totalAmount\":\"300\",\"balanceAmount\":\"300\"}"));
        support.backend.answer("driver/queryDefaultDriversTransfer", data(ACCOUNT));
        // One record row, R7, whose id is later sent as paymentId, and two progress nodes for it.
        support.backend.answer("driver/queryWithdrawalRecord", data("{\"total\":1,\"rows\":[{\"id\":\"R7\",\"amount\":\"120.5\",\"statusName\":\"审核中\",\"createTime\":1700000000000}]}"));
        support.backend.answer("driver/queryWithdrawalRecordNode", data("[{\"nodeName\":\"提交申请\",\"createTime\":1700000000000},{\"nodeName\":\"审核中\",\"createTime\":1700000600000}]"));
        HomeActivity home = myTab();
        StartSupport.await(home, R.id.tv_my_account).performClick();
        StartSupport.run(300);
        MyAccountActivity account = StartSupport.next(MyAccountActivity.class);
        StartSupport.run(300);

        account.findViewById(R.id.tv_account_withdraw).performClick();
        WithdrawActivity withdraw = next(account, WithdrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.et_withdrawal_amount)).setText("120.5");
        // The amount typed is under the balance of 300, and the agreement box is ticked before
        // submitting.
        withdraw.findViewById(R.id.ck_agreement).performClick();
        withdraw.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(300);
        assertTrue(support.backend.requests("driver/freightWithdrawal").get(0).body.contains("\"amount\":\"120.5\""));
        // The withdrawal screen finishes once the request is sent.
        assertTrue(withdraw.isFinishing());

        // Over a second passes before the same withdraw button is clicked again.
        StartSupport.run(1100);
        account.findViewById(R.id.tv_account_withdraw).performClick();
        WithdrawActivity again = next(account, WithdrawActivity.class);
        TitleBar bar = again.findViewById(R.id.tb_title);
        // The title bar's right view reads 提现记录 and opens the records.
        assertEquals("提现记录", bar.getRightView().getText().toString());
        bar.getRightView().performClick();
        WithdrawRecordActivity records = next(again, WithdrawRecordActivity.class);
        StartSupport.run(1000);
        // Records load starting from page 1.
        assertTrue(support.backend.requests("driver/queryWithdrawalRecord").get(0).query.contains("pageNum=1"));
        RecyclerView rows = records.findViewById(R.id.rv_list);
        // Measure and layout give the list a 1080 by 1920 area, so its rows exist as child views
        // before getChildAt is used.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // The amount shows after a ￥ sign and a space, kept as 120.5 with no padding.
        assertEquals("￥ 120.5", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_withdraw_amount)).getText().toString());

        rows.getChildAt(0).performClick();
        WithdrawNodeActivity progress = next(records, WithdrawNodeActivity.class);
        assertTrue(support.backend.requests("driver/queryWithdrawalRecordNode").get(0).query.contains("paymentId=R7"));
        RecyclerView nodes = progress.findViewById(R.id.rv_list);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) nodes.getAdapter()).getData().size());
        assertFalse(progress.isShowDialog());
    }

    @Test
    public void severalWalletsOpenTheListAndARowOpensItsAccount() {
        support.backend.answer("driver/getMyWalletList", data("[{\"walletId\":\"W1\",\"enterpriseName\":\"North\"},{\"walletId\":\"W2\",\"enterpriseName\":\"South\"}]"));
        HomeActivity home = myTab();
        StartSupport.await(home, R.id.tv_my_account).performClick();
        StartSupport.run(300);

        MyWalletListActivity list = StartSupport.next(MyWalletListActivity.class);
        // Before any row is clicked, the list screen has already started an activity carrying the
        // first wallet's id, W1.
        assertEquals("W1", shadowOf(list).getNextStartedActivity().getStringExtra("intent_id"));
        StartSupport.run(3000);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Clicking the second row starts an activity with W2.
        rows.getChildAt(1).performClick();
        assertEquals("W2", shadowOf(list).getNextStartedActivity().getStringExtra("intent_id"));
    }

    @Test
    public void withdrawIsCappedAtTheBalanceAndSentToTheDefaultAccount() {
        support.backend.answer("driver/queryDefaultDriversTransfer", data(ACCOUNT));
        // The screen is started directly, with wallet id W1, balance 500 and freeAmount 0 as
        // extras.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("intent_id", "W1").putExtra("balance", 500.0).putExtra("freeAmount", 0.0);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, start).setup().get();
        StartSupport.run(300);
        // The default account from queryDefaultDriversTransfer shows as Bank East(2222).
        assertEquals("Bank East(2222)", ((TextView) activity.findViewById(R.id.txt_pay_type)).getText().toString());
        assertFalse(activity.isShowDialog());

        EditText amount = activity.findViewById(R.id.et_withdrawal_amount);
        amount.setText("");
        // With the agreement unticked, its toast comes first even though the amount is empty; once
        // it is ticked, the empty amount gives 提现金额不能为0.
        activity.findViewById(R.id.txt_submit).performClick();
        assertEquals("请先阅读并同意《司机提现协议》", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ck_agreement).performClick();
        activity.findViewById(R.id.txt_submit).performClick();
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
        // Input over the balance is cut to the balance, so 800 becomes 500; a third decimal is
        // dropped, not rounded, so 12.345 becomes 12.34.
        amount.setText("800");
        assertEquals("500", amount.getText().toString());
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        ((EditText) activity.findViewById(R.id.et_remark)).setText("fuel money");
        activity.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(300);

        String body = support.backend.requests("driver/freightWithdrawal").get(0).body;
        // The body ties the default account A1 and wallet W1 to the trimmed amount as a string,
        // along with the remark.
        assertTrue(body, body.contains("\"id\":\"A1\"") && body.contains("\"walletId\":\"W1\"") && body.contains("\"amount\":\"12.34\""));
        assertTrue(body, body.contains("fuel money"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultAlipayAccountWithAShortNameIsShown() {
        support.backend.answer("driver/queryDefaultDriversTransfer", data("{\"id\":\"A3\",\"transferType\":1,\"payeeAccount\":\"li@mail.example\"}"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("intent_id", "W1").putExtra("balance", 50.0);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, start).setup().get();
        StartSupport.run(300);
        // An Alipay account of type 1 shows by the part of payeeAccount before @, cut to its last
        // four characters; here that part has only two characters, so both are kept.
        assertEquals("支付宝账号(li)", ((TextView) activity.findViewById(R.id.txt_pay_type)).getText().toString());
    }

    @Test
    public void accountChosenOnThePaymentListIsUsedForTheWithdrawal() {
        support.backend.answer("driver/queryDriversTransferList", data("{\"total\":2,\"rows\":[" + ACCOUNT
                + ",{\"id\":\"A2\",\"transferType\":1,\"payeeAccount\":\"payee88@mail.example\"}]}"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("intent_id", "W1").putExtra("balance", 50.0);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, start).setup().get();
        StartSupport.run(300);
        // Only the list path is answered in this test, and submit stops at 请先选择到账账号 before the
        // agreement is even ticked.
        activity.findViewById(R.id.txt_submit).performClick();
        assertEquals("请先选择到账账号", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.txt_update).performClick();
        // The change link opens PaymentTypeActivity for a result, and its second row, Alipay
        // account A2, is chosen.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        PaymentTypeActivity picker = Robolectric.buildActivity(PaymentTypeActivity.class, request.intent).setup().get();
        StartSupport.run(300);
        RecyclerView rows = picker.findViewById(R.id.rv_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        // After the result comes back with RESULT_OK, the chosen account shows as 支付宝账号(ee88), the
        // last four characters of payee88.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("支付宝账号(ee88)", ((TextView) activity.findViewById(R.id.txt_pay_type)).getText().toString());

        activity.findViewById(R.id.ck_agreement).performClick();
        activity.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(300);
        String body = support.backend.requests("driver/freightWithdrawal").get(0).body;
        // No amount was typed, so the sent amount is 50.0, the balance extra written as a double
        // string.
        assertTrue(body, body.contains("\"id\":\"A2\"") && body.contains("\"amount\":\"50.0\""));
    }

    @Test
    public void payoutAccountsAreAddedEditedAndDeleted() {
        support.backend.answer("driver/queryDriversTransferList", data("{\"total\":1,\"rows\":[" + ACCOUNT + "]}"));
        // A real name and ID number stored in cache_user; the add form's name field shows this
        // name.
        user.encode("cache_user_real_name", "Li Wei");
        user.encode("cache_id_card", "420100199001011234");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class).putExtra("intent_id", "W1");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, start).setup().get();
        account.findViewById(R.id.tv_account_maintain).performClick();
        PaymentTypeActivity list = next(account, PaymentTypeActivity.class);
        assertTrue(StartSupport.visibleTexts(list.findViewById(R.id.tb_title)).contains("账号维护"));

        // Adding: the branch is required, then the card is confirmed and sent.
        ((com.hjq.bar.TitleBar) list.findViewById(R.id.tb_title)).getRightView().performClick();
        UpdateOrAddPaymentAccountActivity add = next(list, UpdateOrAddPaymentAccountActivity.class);
        assertEquals("Li Wei", ((TextView) add.findViewById(R.id.et_name)).getText().toString());
        add.findViewById(R.id.sb_submit).performClick();
        assertEquals("请填写银行支行", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_bank_name)).setText("Bank West");
        ((EditText) add.findViewById(R.id.et_bank_no)).setText("6222333344445555");
        StartSupport.run(1100);
        add.findViewById(R.id.sb_submit).performClick();
        StartSupport.run(300);
        // Submit alone sends nothing; the add request goes out only after tv_confirm is clicked.
        assertEquals(0, support.backend.requests("driver/addDriversTransfer").size());
        add.findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);
        String body = support.backend.requests("driver/addDriversTransfer").get(0).body;
        assertTrue(body, body.contains("\"bank\":\"Bank West\"") && body.contains("6222333344445555") && body.contains("\"accountname\":\"Li Wei\""));
        assertTrue(add.isFinishing());

        // Editing the listed account keeps its id.
        RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // tv_bank_edit on the first row opens the form filled from ACCOUNT.
        rows.getChildAt(0).findViewById(R.id.tv_bank_edit).performClick();
        UpdateOrAddPaymentAccountActivity edit = next(list, UpdateOrAddPaymentAccountActivity.class);
        assertEquals("Bank East", ((TextView) edit.findViewById(R.id.et_bank_name)).getText().toString());
        StartSupport.run(1100);
        edit.findViewById(R.id.sb_submit).performClick();
        StartSupport.run(300);
        edit.findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);
        body = support.backend.requests("driver/updateDriversTransfer").get(0).body;
        // An unchanged edit sends id A1 and the original card number to the update path.
        assertTrue(body, body.contains("\"id\":\"A1\"") && body.contains("6222000011112222"));

        // Deleting asks first, then reloads the list.
        int loads = support.backend.requests("driver/queryDriversTransferList").size();
        // The list loads are counted before deleting, so the reload after confirming shows up as
        // exactly one more load; the account id is part of the delete path.
        rows.getChildAt(0).findViewById(R.id.tv_bank_delete).performClick();
        StartSupport.run(300);
        list.findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);
        assertEquals(1, support.backend.requests("driver/deleteupdateDriversTransfer/A1").size());
        assertEquals(loads + 1, support.backend.requests("driver/queryDriversTransferList").size());
    }

    /**
     * Checks that the next started Intent targets type, builds the activity from that Intent and
     * then calls StartSupport.run(300); any other target fails the assertion.
     */
    private static <T extends Activity> T next(AppActivity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        StartSupport.run(300);
        return screen;
    }
}
