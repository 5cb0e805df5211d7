/*
 * Robolectric tests cover settlement bills with a recording local backend and synchronous
 * EasyHttp. One test opens a bill from the list and checks its detail and three consignments.
 * Another opens a bill with no id and expects the detail page to close without any request. The
 * last chooses bills for one invoice, where a bill from a second payer is refused. open and
 * laidOut are local helpers that start an activity and then lay out a list so its rows can be
 * clicked. Each test registers its replies before opening the screen that needs them.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;
import com.hjq.bar.TitleBar;
import com.velbera.truckmarket.ui.model.BalanceInvoiceDetailBean;
import com.velbera.truckmarket.ui.model.SettleListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.BackendStandIn;

/** Settlement bills: the list the profile page opens, and one bill with its consignments. */
@RunWith(RobolectricTestRunner.class)
public class SettleBillsTest {

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    /**
     * Setting the class on the given intent lets a started intent from getNextStartedActivity be
     * reused as is; idling three seconds lets the first replies arrive.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    /**
     * Measure and layout create view holders for the visible rows; the 480 by 2000 size is tall
     * enough for every row these tests click.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void aBillFromTheListOpensWithItsDetailAndConsignments() {
        backend.answer("driver/getBalanceOrderList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"S1\",\"invoiceStatus\":0,\"balanceNo\":\"JS001\",\"balanceMoney\":1200},"
                + "{\"id\":\"S2\",\"invoiceStatus\":1,\"balanceNo\":\"JS002\",\"balanceMoney\":800}],\"total\":2}}");
        Activity bills = open(MyBossSettleListActivity.class, new Intent());
        RecyclerView list = laidOut(bills.findViewById(R.id.rv_list));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Position 1 is S2, which must reach the detail screen as intent_details.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(bills).getNextStartedActivity();
        assertEquals(SettleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S2", ((SettleListBean) next.getParcelableExtra("intent_details")).id);

        backend.answer("driver/getBalanceOrderDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":"
                + "{\"id\":\"S2\",\"invoiceStatus\":0,\"balanceNo\":\"JS002\",\"balanceMoney\":800,\"payerName\":\"Acme\"}}");
        backend.answer("driver/getConsignDetailListByBalanceId", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"C1\"},{\"id\":\"C2\"},{\"id\":\"C3\"}],\"total\":3}}");
        Activity detail = open(SettleDetailActivity.class, next);
        // The detail is requested by S2, and the consignments by balanceId=S2.
        assertTrue(backend.requests("driver/getBalanceOrderDetail").get(0).query.contains("S2"));
        assertTrue(backend.requests("driver/getConsignDetailListByBalanceId").get(0).query.contains("balanceId=S2"));
        assertEquals("结算单号：JS002", ((TextView) detail.findViewById(R.id.tv_settle_no)).getText().toString());
        RecyclerView tasks = laidOut(detail.findViewById(R.id.rl_task));
        assertEquals(3, ((BaseQuickAdapter<?, ?>) tasks.getAdapter()).getData().size());
    }

    @Test
    public void aBillWithoutIdClosesTheDetailPage() {
        // A SettleListBean with no id makes the detail page finish at once and send no request.
        Activity detail = open(SettleDetailActivity.class,
                new Intent().putExtra("intent_details", new SettleListBean()));
        assertTrue(detail.isFinishing());
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void twoBillsOfOnePayerAreChosenForAnInvoiceAndABillOfAnotherPayerIsRefused() {
        // S1 and S2 have payer P1 and S3 has payer P2. Clicking all three should keep only the
        // first two, so the result lists JS001 and JS002.
        backend.answer("driver/getBalanceOrderList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"rows\":["
                + bill("S1", "JS001", "P1") + "," + bill("S2", "JS002", "P1") + "," + bill("S3", "JS003", "P2")
                + "],\"total\":3}}");
        // The invoice bean is created with an empty list and status -101 and handed to the
        // chooser.
        BalanceInvoiceDetailBean invoice = new BalanceInvoiceDetailBean(new ArrayList<>(), -101, "0");
        Activity choose = open(SettleCheckListActivity.class, new Intent().putExtra("intent_details", invoice));
        RecyclerView list = laidOut(choose.findViewById(R.id.rv_list));
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // The list is laid out again after each click, so the next position has a view holder
            // after the adapter refreshes.
            laidOut(list);
        }
        ((TitleBar) choose.findViewById(R.id.tb_title)).getRightView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        BalanceInvoiceDetailBean chosen = shadowOf(choose).getResultIntent().getParcelableExtra("intent_result_data");
        assertEquals(Arrays.asList("JS001", "JS002"), chosen.claimedBalanceList);
    }

    /**
     * Builds one bill row with the given id, number and payer, balanceMoney 100 and
     * invoiceYetMoney 0.
     */
    private static String bill(String id, String no, String payer) {
        return "{\"id\":\"" + id + "\",\"balanceNo\":\"" + no + "\",\"payer\":\"" + payer
                + "\",\"invoiceStatus\":0,\"balanceMoney\":100,\"invoiceYetMoney\":0}";
    }
}
