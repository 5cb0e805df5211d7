/*
 * Covers two joined-source flows of a registered driver: the expired tab's load with its detail
 * screen, and a quote whose price field is emptied before the offer. setUp answers the joined list
 * with one quote-model row, J9, for every tab, along with an empty bid list and an empty offer
 * reply. openJoined reaches the joined screen from the mine tab, and firstRow lays out a list to
 * reach its first row.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.GoodsSourceFinishDetailsActivity;
import com.velbera.truckmarket.ui.activity.GoodsSourceQuoteActivity;
import com.velbera.truckmarket.ui.activity.MyJoinSourcesActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The expired tab of the joined sources, and a joined quote re-offered with its price cleared. */
@RunWith(RobolectricTestRunner.class)
public class JoinSourcesJobTest {

    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        MMKV.mmkvWithID("cache_user").encode("cache_token", "t-23");
        EasyConfig.getInstance().addHeader("token", "t-23");
        // Dictionaries with one model and one type, both with value 0, matching J9's fields.
        MMKV.defaultMMKV().encode("publishedSourcesModel", "[{\"text\":\"报价\",\"value\":\"0\"}]");
        MMKV.defaultMMKV().encode("publishedSourcesType", "[{\"text\":\"整车\",\"value\":\"0\"}]");
        // The same reply fills whichever tab loads, so J9 appears in the expired tab too.
        support.backend.answer("driver/getDriverTakePartInPublishedSources", OK + "{\"total\":1,\"rows\":[{\"id\":\"J9\","
                + "\"model\":\"0\",\"type\":\"0\",\"goodsName\":\"化肥\",\"createTime\":\"1700000000000\","
                + "\"loadingStartTime\":\"1700000000000\",\"deliveryTime\":\"1700086400000\"}]}}");
        support.backend.answer("driver/getPublishedSourcesDriverBiddList", OK + "{\"total\":0,\"rows\":[]}}");
        support.backend.answer("driver/offer", OK + "null}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private MyJoinSourcesActivity openJoined() {
        StartSupport.await(GoodsSourceJobTest.registeredDriverMine(support), R.id.tv_my_join).performClick();
        MyJoinSourcesActivity joined = StartSupport.next(MyJoinSourcesActivity.class);
        StartSupport.run(300);
        return joined;
    }

    private static View firstRow(View page) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The measure and layout pass makes the list bind holders; without it the first row's
        // holder is null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void expiredTabListsTheLapsedSourcesAndOpensTheirDetails() {
        MyJoinSourcesActivity joined = openJoined();
        ((ViewGroup) joined.findViewById(R.id.tfl_carriage)).getChildAt(2).performClick();
        StartSupport.run(300);

        String loads = support.backend.requests("driver/getDriverTakePartInPublishedSources").toString();
        // It asks for statuses 3 and 99, comma-joined and URL-encoded.
        assertTrue(loads, loads.contains("status=3%2C99"));
        // f2 is the expired tab's page.
        firstRow(joined.getSupportFragmentManager().findFragmentByTag("f2").getView()).performClick();
        GoodsSourceFinishDetailsActivity details = StartSupport.next(GoodsSourceFinishDetailsActivity.class);
        StartSupport.run(300);
        assertEquals("化肥", ((TextView) details.findViewById(R.id.tv_goods_item_name)).getText().toString());
    }

    @Test
    public void aQuoteWithItsPriceClearedOffersZero() {
        // findViewById from the content root returns the first rv_list in the tree, here the
        // quoted tab's list, so its J9 row opens the quote screen.
        firstRow(openJoined().findViewById(android.R.id.content)).performClick();
        GoodsSourceQuoteActivity quote = StartSupport.next(GoodsSourceQuoteActivity.class);
        StartSupport.run(300);
        ((TextView) quote.findViewById(R.id.et_number_result)).setText("");
        quote.findViewById(R.id.sb_quote).performClick();
        StartSupport.run(300);

        String body = support.backend.requests("driver/offer").get(0).body;
        // An emptied price is sent as 0; the trailing & shows it is a whole form field, not the
        // start of a longer number.
        assertTrue(body, body.contains("price=0&") && body.contains("J9"));
    }
}
