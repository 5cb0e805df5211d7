/*
 * Robolectric tests that open the driver and boss wallet, ETC, insurance and withdrawal record
 * screens against a local backend, which returns a registered JSON answer for each path and
 * records every request. Each test registers its answers, builds the activity, and idles the main
 * looper so the load started by the refresh runs. It then checks what was sent, in the query or
 * the body, and how many rows the list adapter holds. setUp starts the backend, publishes its host
 * through a system property and makes EasyHttp run inline, and tearDown undoes these steps in
 * reverse order.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.boss.BossWalletRecordActivity;
import com.velbera.truckmarket.ui.activity.boss.BossWithdrawRecordActivity;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;
import com.velbera.truckmarket.widget.StatusLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

import java.time.Duration;

import server.BackendStandIn;

/** Wallet and withdrawal records of drivers and bosses, as the account pages open them. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own backend and its
     * own list of recorded requests.
     */
    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        // Publishes the running backend's host under the shared property key, and tearDown clears
        // it so no host carries over to the next test.
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // EasyHttp tasks run on the calling thread, so request callbacks have been posted by the
        // time the main looper is idled; otherwise the asserts could run before any answer
        // arrives.
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Undoes setUp in reverse order: executor first, then the host property, then the server
        // itself.
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    /**
     * Wraps comma-joined row objects in the paged envelope with code "0". total is set apart from
     * the rows, so a page can claim more rows than it holds: 10 rows with total 15 leaves a second
     * page to load.
     */
    private static String rows(String rows, int total) {
        return "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"rows\":[" + rows + "],\"total\":" + total + "}}";
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Setting the class on the caller's intent keeps its extras, such as intent_id, and fixes
        // the component the activity is built for.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup() drives the activity through create, start, resume and visible, so views and
        // adapters exist before the looper is idled.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The list loads from the pull-to-refresh animation that autoRefresh starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        // Every screen here keeps its list under the same rv_list id.
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Without a measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null. The 0,0 specs are unspecified, and
        // the fixed layout bounds give room for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The rows the list holds, without the load-more footer. */
    private static int rowCount(RecyclerView list) {
        // Counting the adapter's data rather than child views ignores rows that are off screen and
        // any footer view.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void driverWalletRecordsAreAskedForTheWalletAndListed() {
        // Two rows with total 2 make one complete page, so no second page is loaded.
        backend.answer("driver/getMyWalletRecord", rows(
                "{\"id\":\"r1\",\"createTime\":1700000000000,\"totalBalanceAmount\":\"100.00\",\"accessIdentify\":\"1\"},"
                        + "{\"id\":\"r2\",\"createTime\":1700000000000,\"totalBalanceAmount\":\"20.50\",\"accessIdentify\":\"2\"}", 2));
        Activity activity = open(WalletRecordActivity.class, new Intent().putExtra("intent_id", "W1"));
        // The first recorded request must carry the wallet id passed in as the intent_id extra.
        assertTrue(backend.requests("driver/getMyWalletRecord").get(0).query.contains("walletId=W1"));
        assertEquals(2, rowCount(list(activity)));
    }

    @Test
    public void aFailedSecondPageLeavesTheFirstInView() {
        // Builds ten minimal records, r0 to r9. Only the first is written without a leading comma,
        // so the joined text is a valid JSON array body.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"createTime\":1}");
        }
        // Ten rows but total 15: the adapter sees more to load, so a load-more can ask for page 2.
        backend.answer("driver/getMyWalletRecord", rows(page.toString(), 15));
        Activity activity = open(WalletRecordActivity.class, new Intent().putExtra("intent_id", "W1"));
        // A second answer for the same path replaces the first, so the page-2 request receives
        // code 500.
        backend.answer("driver/getMyWalletRecord", "{\"code\":\"500\",\"message\":\"错误\"}");
        ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getLoadMoreModule().loadMoreToLoading();
        // One second of looper time lets the load-more request and its failure callback both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 1 is the second request to the path. pageNum=2 shows the page number advanced
        // before the failure.
        assertTrue(backend.requests("driver/getMyWalletRecord").get(1).query.contains("pageNum=2"));
        // The failed page neither clears nor adds rows: the ten first-page rows remain.
        assertEquals(10, rowCount(list(activity)));
        // The status layout stays hidden, so a failed later page does not cover the list with an
        // error view.
        assertFalse(((StatusLayout) activity.findViewById(R.id.sl_status)).isShow());
    }

    @Test
    public void bossWalletRecordsComeFromTheCustomerPath() {
        // Only the customer path is answered. The three rows can only reach the list if the boss
        // screen asks that path.
        backend.answer("customer/getMyWalletRecord", rows("{\"id\":\"b1\",\"createTime\":1},{\"id\":\"b2\",\"createTime\":2},{\"id\":\"b3\",\"createTime\":3}", 3));
        Activity activity = open(BossWalletRecordActivity.class, new Intent().putExtra("intent_id", "BW9"));
        assertTrue(backend.requests("customer/getMyWalletRecord").get(0).query.contains("walletId=BW9"));
        assertEquals(3, rowCount(list(activity)));
    }

    @Test
    public void etcRecordsAreListedAndAnEmptyAnswerShowsTheEmptyHint() {
        // ETC rows carry exTime where the wallet rows carry createTime.
        backend.answer("driver/queryETCRecord", rows("{\"id\":\"e1\",\"exTime\":1},{\"id\":\"e2\",\"exTime\":2}", 2));
        Activity activity = open(ETCCostRecordActivity.class, new Intent());
        assertEquals(2, rowCount(list(activity)));
        // The filter's end date is today, sent as the start of tomorrow so the whole day counts.
        long tomorrow = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        BackendStandIn.Recorded sent = backend.requests("driver/queryETCRecord").get(0);
        // Query and body are joined because the date may travel in either. The assertion message
        // prints both when it fails.
        assertTrue(sent.query + sent.body, (sent.query + sent.body).contains(String.valueOf(tomorrow)));

        // An empty page with total 0, checked on a new activity rather than by refreshing the
        // first one.
        backend.answer("driver/queryETCRecord", rows("", 0));
        Activity empty = open(ETCCostRecordActivity.class, new Intent());
        assertEquals(0, rowCount(list(empty)));
        StatusLayout status = empty.findViewById(R.id.sl_status);
        // The hint must equal the app's no-data string resource.
        assertEquals(empty.getString(R.string.status_layout_no_data), status.getHint().toString());
    }

    @Test
    public void aWithdrawRecordOpensItsProgressNodes() {
        backend.answer("driver/queryWithdrawalRecord", rows(
                "{\"id\":\"wd1\",\"amount\":\"300\",\"status\":1},{\"id\":\"wd2\",\"amount\":\"50\",\"status\":2}", 2));
        Activity records = open(WithdrawRecordActivity.class, new Intent());
        RecyclerView list = list(records);
        assertEquals(2, rowCount(list));
        // Taps the second row, so the extra the next screen receives must belong to wd2, not wd1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity returns the intent the tap started and removes it from the
        // shadow's queue.
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(WithdrawNodeActivity.class.getName(), next.getComponent().getClassName());
        // The record travels as a Parcelable under the work_detail key.
        WithdrawRecordListBean bean = next.getParcelableExtra("work_detail");
        assertEquals("wd2", bean.id);

        backend.answer("driver/queryWithdrawalRecordNode",
                "{\"code\":\"0\",\"message\":\"ok\",\"data\":[{\"nodeName\":\"申请\",\"createTime\":1},{\"nodeName\":\"审核\",\"createTime\":2},{\"nodeName\":\"到账\",\"createTime\":3}]}");
        // Opening the node screen with the captured intent gives it exactly the extras the record
        // list sent.
        Activity nodes = open(WithdrawNodeActivity.class, next);
        // The node request must name the record id taken from the tapped row.
        assertTrue(backend.requests("driver/queryWithdrawalRecordNode").get(0).query.contains("wd2"));
        assertEquals(3, rowCount(list(nodes)));
    }

    @Test
    public void bossWithdrawRecordsOpenTheSameProgressPage() {
        // The boss screen is answered on the driver withdrawal path, so it must read its records
        // from there.
        backend.answer("driver/queryWithdrawalRecord", rows("{\"id\":\"bw1\",\"amount\":\"80\"}", 1));
        Activity records = open(BossWithdrawRecordActivity.class, new Intent());
        RecyclerView list = list(records);
        assertEquals(1, rowCount(list));
        // Tapping the only row must start the same progress screen that the driver records open.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(WithdrawNodeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void insuranceRecordsAreListed() {
        // The insurance screen is answered on the ETC record path.
        backend.answer("driver/queryETCRecord", rows("{\"id\":\"i1\",\"exTime\":1},{\"id\":\"i2\",\"exTime\":2}", 2));
        Activity activity = open(MyInsuranceActivity.class, new Intent());
        // The first load asks for page 1.
        assertTrue(backend.requests("driver/queryETCRecord").get(0).query.contains("pageNum=1"));
        assertEquals(2, rowCount(list(activity)));
    }
}
