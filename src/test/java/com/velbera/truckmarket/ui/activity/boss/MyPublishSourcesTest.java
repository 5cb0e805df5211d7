/*
 * Robolectric tests cover the goods sources the boss published. One lists them and opens the
 * second source. The other cancels a source from its detail screen, and only after the
 * confirmation. Requests go to a recording local backend, with EasyHttp made synchronous. settle
 * idles the main looper for three seconds so delayed UI work and replies are processed before each
 * check. The tests then check the list request's body, the started intent's extras, and the cancel
 * request and its toast.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.BackendStandIn;

/** The boss looks through the goods sources he published and cancels one. */
@RunWith(RobolectricTestRunner.class)
public class MyPublishSourcesTest {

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
     * idleFor advances the main looper clock by three seconds, running delayed tasks as well as
     * the ones already pending.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void listsPublishedSourcesAndOpensOne() {
        // Two published sources, P1 and P2; the test opens the second one.
        backend.answer("action/getMyPublishedSourcesList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":2,\"rows\":["
                + "{\"id\":\"P1\",\"goodsName\":\"Steel coils\",\"model\":\"0\",\"status\":\"0\"},"
                + "{\"id\":\"P2\",\"goodsName\":\"Cement\",\"model\":\"2\",\"status\":\"0\"}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyPublishSourcesListActivity.class);
        MyPublishSourcesListActivity activity = Robolectric.buildActivity(MyPublishSourcesListActivity.class, start).setup().get();
        settle();

        List<BackendStandIn.Recorded> requests = backend.requests("action/getMyPublishedSourcesList");
        // Only at least one list request is required, not exactly one.
        assertTrue(requests.size() >= 1);
        // The first list request sends a JSON body filtering on status "0".
        assertTrue(requests.get(0).body, requests.get(0).body.contains("\"status\":\"0\""));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // The list is measured and laid out by hand so its rows exist as child views; without
        // this, getChildAt(1) would have no view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPublishGoodsSourceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P2", ((GoodsSourceListBean) next.getParcelableExtra("intent_data")).id);
        // The detail is opened with intent_type 0.
        assertEquals(0, next.getIntExtra("intent_type", -1));
    }

    @Test
    public void cancelsAPublishedSourceAfterConfirming() {
        // The bean is built directly, with times as millisecond strings, and passed as intent_data
        // with type 0, so no list is needed.
        GoodsSourceListBean bean = new GoodsSourceListBean();
        bean.id = "P1";
        bean.goodsName = "Steel coils";
        bean.model = "0";
        bean.loadingStartTime = "1700000000000";
        bean.deliveryTime = "1700086400000";
        bean.createTime = "1699990000000";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyPublishGoodsSourceActivity.class)
                .putExtra("intent_data", bean).putExtra("intent_type", 0);
        MyPublishGoodsSourceActivity activity = Robolectric.buildActivity(MyPublishGoodsSourceActivity.class, start).setup().get();
        settle();

        // The delete click only shows the confirmation, so no cancel request may exist yet.
        activity.findViewById(R.id.sb_delete).performClick();
        settle();
        assertEquals(0, backend.requests("publishedSources/customerCancelPublishedSources").size());
        activity.findViewById(R.id.tv_confirm).performClick();
        settle();

        List<BackendStandIn.Recorded> requests = backend.requests("publishedSources/customerCancelPublishedSources");
        assertEquals(1, requests.size());
        // The id may travel in the body or the query, so both are joined and searched for P1.
        assertTrue(requests.get(0).body + requests.get(0).query, (requests.get(0).body + requests.get(0).query).contains("P1"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
