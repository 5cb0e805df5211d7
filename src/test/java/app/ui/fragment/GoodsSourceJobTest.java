/*
 * Runs the driver's goods-source flows on the home shell against scripted backend replies: listing
 * sources, quoting on one, grabbing another, typing a decimal price, and browsing by tab the
 * sources he took part in. setUp stores a token and the model and type dictionaries, whose values
 * 0 and 2 are the models the rows use. laidOut and openRow get from a list row to the quote screen
 * it starts. registeredDriverMine prepares the mine tab and is also called from the other test
 * classes here. Asserts read the requests support.backend recorded, indexed in the order they were
 * sent.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.GoodsSourceFinishDetailsActivity;
import com.velbera.truckmarket.ui.activity.GoodsSourceQuoteActivity;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.MyJoinSourcesActivity;
import com.velbera.truckmarket.ui.activity.MyWorksActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendStandIn;

/** The driver browses goods sources, quotes on one and grabs another; then lists those he joined. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSourceJobTest {

    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    /**
     * Fields shared by rows that have load and delivery times; each row appends them after its own
     * id, model and goods name.
     */
    private static final String ROW = "\"type\":\"0\",\"createTime\":\"1700000000000\",\"loadingStartTime\":\"1700000000000\","
            + "\"deliveryTime\":\"1700086400000\",\"provincesStart\":\"天津\",\"provincesEnd\":\"石家庄\"";
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        MMKV.mmkvWithID("cache_user").encode("cache_token", "t-22");
        EasyConfig.getInstance().addHeader("token", "t-22");
        // Model dictionary that the screens read; the rows below use the models whose values are 0
        // and 2.
        MMKV.defaultMMKV().encode("publishedSourcesModel",
                "[{\"text\":\"报价\",\"value\":\"0\"},{\"text\":\"竞拍\",\"value\":\"1\"},{\"text\":\"抢单\",\"value\":\"2\"}]");
        MMKV.defaultMMKV().encode("publishedSourcesType", "[{\"text\":\"整车\",\"value\":\"0\"}]");
        // registeredDriverMine answers this same path again, adding a driver status.
        support.backend.answer("getUserInfo", OK + "{\"userName\":\"李四\"}}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Robolectric does not lay views out by itself; this pass makes the list bind holders for
        // its rows so that findViewHolderForAdapterPosition finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Taps the row and returns the quote screen it started, after that screen's own loads have
     * been run.
     */
    private static GoodsSourceQuoteActivity openRow(HomeActivity home, RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        GoodsSourceQuoteActivity quote = StartSupport.next(GoodsSourceQuoteActivity.class);
        StartSupport.run(300);
        return quote;
    }

    @Test
    public void browsesQuotesAndGrabs() {
        // S1 has model 0 and an expected price; S2 has model 2 and no price.
        support.backend.answer("action/getCustomerPublishedSourcesList", OK + "{\"total\":2,\"rows\":["
                + "{\"id\":\"S1\",\"model\":\"0\",\"goodsName\":\"钢材\",\"expectedPrice\":\"3200\"," + ROW + "},"
                + "{\"id\":\"S2\",\"model\":\"2\",\"goodsName\":\"水泥\"," + ROW + "}]}}");
        // One earlier bid, which fills the quote screen's bid list.
        support.backend.answer("driver/getPublishedSourcesDriverBiddList", OK + "{\"total\":1,\"rows\":[{\"price\":\"3100\"}]}}");
        // Role 0 is the driver; tab 1 holds the source list.
        HomeActivity home = LogoutJobTest.homeTab(0, 1);

        // The list load posts JSON asking for the first page of sources in status 0.
        String query = support.backend.requests("action/getCustomerPublishedSourcesList").get(0).body;
        assertTrue(query, query.contains("\"status\":\"0\"") && query.contains("\"pageNum\":1"));
        RecyclerView list = home.findViewById(R.id.rv_list);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        TextView loadTime = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_item_load_time);
        // The expected text is built with the same pattern and the default time zone, so the
        // assert holds wherever the test runs.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1700000000000L)), loadTime.getText().toString());

        // A quote source: the price is typed and offered; the bids are listed again.
        GoodsSourceQuoteActivity quote = openRow(home, list, 0);
        assertEquals("立即报价", ((TextView) quote.findViewById(R.id.sb_quote)).getText().toString());
        assertEquals("钢材", ((TextView) quote.findViewById(R.id.tv_goods_item_name)).getText().toString());
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) quote.findViewById(R.id.rv_my_quote)).getAdapter()).getData().size());
        ((TextView) quote.findViewById(R.id.et_number_result)).setText("3050");
        quote.findViewById(R.id.sb_quote).performClick();
        StartSupport.run(300);
        List<BackendStandIn.Recorded> offers = support.backend.requests("driver/offer");
        assertEquals(1, offers.size());
        // The offer carries the typed price and the source id.
        assertTrue(offers.get(0).body, offers.get(0).body.contains("3050") && offers.get(0).body.contains("S1"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Two bid loads: one when the screen opened and one after the offer.
        assertEquals(2, support.backend.requests("driver/getPublishedSourcesDriverBiddList").size());

        // A grab source: no price, the source id only; the driver's jobs open.
        GoodsSourceQuoteActivity grab = openRow(home, list, 1);
        assertEquals("立即抢单", ((TextView) grab.findViewById(R.id.sb_quote)).getText().toString());
        grab.findViewById(R.id.sb_quote).performClick();
        StartSupport.run(300);
        String body = support.backend.requests("driver/grab").get(0).body;
        // A grab sends the source id and no price field.
        assertTrue(body, body.contains("S2") && !body.contains("price"));
        Intent next = shadowOf(grab).getNextStartedActivity();
        assertEquals(MyWorksActivity.class.getName(), next.getComponent().getClassName());
        // After a grab the driver's jobs open and the quote screen closes itself.
        assertTrue(grab.isFinishing());
    }

    @Test
    public void opensACarSourceWithoutLoadAndDeliveryTimes() {
        // S3 has no loadingStartTime and no deliveryTime, so ROW is not used.
        support.backend.answer("action/getCustomerPublishedSourcesList", OK + "{\"total\":1,\"rows\":["
                + "{\"id\":\"S3\",\"model\":\"0\",\"goodsName\":\"木材\",\"type\":\"0\",\"createTime\":\"1700000000000\"}]}}");
        HomeActivity home = LogoutJobTest.homeTab(0, 1);
        GoodsSourceQuoteActivity quote = openRow(home, home.findViewById(R.id.rv_list), 0);
        assertEquals("木材", ((TextView) quote.findViewById(R.id.tv_goods_item_name)).getText().toString());
        // A missing load time leaves the field empty instead of failing.
        assertEquals("", ((TextView) quote.findViewById(R.id.tv_goods_item_load_time)).getText().toString());
    }

    @Test
    public void typesADecimalPrice() {
        support.backend.answer("action/getCustomerPublishedSourcesList", OK + "{\"total\":1,\"rows\":["
                + "{\"id\":\"S4\",\"model\":\"0\",\"goodsName\":\"钢材\",\"expectedPrice\":\"3200\"," + ROW + "}]}}");
        HomeActivity home = LogoutJobTest.homeTab(0, 1);
        GoodsSourceQuoteActivity quote = openRow(home, home.findViewById(R.id.rv_list), 0);
        android.widget.EditText price = quote.findViewById(R.id.et_number_result);
        // The field is emptied first so that only the typed keys make up the price.
        price.setText("");
        // Each key is sent down and then up, so the field's own key handling sees the decimal
        // point; 9, 9, period, 5 gives 99.5.
        for (int key : new int[] {KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        quote.findViewById(R.id.sb_quote).performClick();
        StartSupport.run(300);
        String body = support.backend.requests("driver/offer").get(0).body;
        assertTrue(body, body.contains("99.5"));
    }

    /** The "mine" tab of a driver whose registration passed (the gate for its list entries). */
    static HomeActivity registeredDriverMine(StartSupport support) {
        support.backend.answer("getDriverDetail", OK + "{\"checkStatus\":1}}");
        support.backend.answer("getUserInfo", OK + "{\"userName\":\"李四\",\"driverStatus\":1}}");
        support.backend.answer("todo/getTodoJobList", OK + "{\"total\":0,\"rows\":[]}}");
        HomeActivity home = LogoutJobTest.homeTab(0, 2);
        StartSupport.run(500);
        return home;
    }

    @Test
    public void listsJoinedSourcesByTab() {
        support.backend.answer("driver/getDriverTakePartInPublishedSources", OK + "{\"total\":1,\"rows\":["
                + "{\"id\":\"J1\",\"model\":\"0\",\"goodsName\":\"煤炭\"," + ROW + "}]}}");
        StartSupport.await(registeredDriverMine(support), R.id.tv_my_join).performClick();
        MyJoinSourcesActivity joined = StartSupport.next(MyJoinSourcesActivity.class);
        StartSupport.run(300);

        List<BackendStandIn.Recorded> loads = support.backend.requests("driver/getDriverTakePartInPublishedSources");
        // The first tab asks for model 0 and for statuses 0 and 1, URL-encoded.
        assertTrue(loads.get(0).query, loads.get(0).query.contains("model=0") && loads.get(0).query.contains("status=0%2C1"));
        RecyclerView quoted = joined.findViewById(R.id.rv_list);
        laidOut(quoted).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tapped row passes its bean to the quote screen as the intent_data extra.
        assertEquals("J1", ((GoodsSourceListBean) StartSupport.next(GoodsSourceQuoteActivity.class).getIntent()
                .getParcelableExtra("intent_data")).id);

        // The closed tab asks for the finished statuses without a model; its rows open the details.
        ViewGroup tabs = joined.findViewById(R.id.tfl_carriage);
        tabs.getChildAt(1).performClick();
        StartSupport.run(300);
        // All recorded loads are matched as one string: at least one asked for status 2, and none
        // asked for model -1.
        String closed = support.backend.requests("driver/getDriverTakePartInPublishedSources").toString();
        assertTrue(closed, closed.contains("status=2") && !closed.contains("model=-1"));
        // f1 is the closed tab's page; the same reply fills it with J1, and tapping J1 opens the
        // finish details.
        View page = joined.getSupportFragmentManager().findFragmentByTag("f1").getView();
        laidOut(page.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(GoodsSourceFinishDetailsActivity.class.getName(),
                shadowOf(joined).getNextStartedActivity().getComponent().getClassName());
    }
}
