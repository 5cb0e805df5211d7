/*
 * Opens the electronic account list for one payout account, then follows an open request through
 * to the bank page, against a local backend answered per path. setUp points the app at that
 * backend through a system property and makes EasyHttp run each request on the calling thread.
 * tearDown undoes both and then stops the backend.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendStandIn;

/** The electronic accounts of a payout account, and opening one through its bank page. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicAccountJobTest {

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // With requests run inline, their replies are handled while the main looper is idled
        // below, with no other thread to wait for.
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Reset so the inline executor does not carry into other test classes.
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void accountsAreListedAndOneIsOpenedOnItsBankPage() {
        // Two channels, so the list must show two rows and the open request must name the one
        // tapped.
        backend.answer("driver/queryTransferEfeInfo", "{\"code\":\"0\",\"message\":\"ok\",\"data\":["
                + "{\"channelId\":\"c1\",\"channelName\":\"甲银行\"},{\"channelId\":\"c2\",\"channelName\":\"乙银行\"}]}");
        backend.answer("driver/driversTransfer/getBankEfeAuthInfo",
                "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"authHtml\":\"http://bank.example/open\"}}");
        // The two ids travel separately: walletId goes on the list query and id on the open
        // request.
        PaymentTypeBean account = new PaymentTypeBean();
        account.id = "t-5";
        account.walletId = "w-8";
        // Nothing in the app opens this list yet: a screen of the app starts it as its start() allows,
        // and Android starts only what the manifest declares.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ElectronicAccountListActivity.start(caller, account);
        // start() only fires the intent from caller. The screen is then built from that captured
        // intent, so it sees exactly the extras start() wrote.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ElectronicAccountListActivity screen = Robolectric.buildActivity(ElectronicAccountListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The wallet came through the intent and went on the list request.
        assertTrue(backend.requests("driver/queryTransferEfeInfo").get(0).toString().contains("w-8"));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        list.measure(0, 0);
        // Laid out by hand so that getChildAt(1), the second channel, exists.
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("乙银行", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Open on row 1, then confirm. The request must carry that row's channel c2, the account
        // id t-5 and 03.
        list.getChildAt(1).findViewById(R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String sent = backend.requests("driver/driversTransfer/getBankEfeAuthInfo").get(0).toString();
        assertTrue(sent, sent.contains("c2") && sent.contains("t-5") && sent.contains("03"));
        // The authHtml from the reply reaches the browser screen through the intent extras.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserNoRefreshHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("http://bank.example/open"));
    }
}
