/*
 * Drives a registered driver's contract list against scripted backend replies: it opens the list
 * from the mine tab, signs a pending contract, then switches to the signed tab and opens an online
 * contract and a paper one. Each tap is followed by StartSupport.run before the asserts read the
 * requests recorded by support.backend. The helpers lay out a tab's list to reach a row's button,
 * find the WebView inside a started screen, and take the next started intent while checking which
 * screen it targets.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.AgentWebActivity;
import com.velbera.truckmarket.ui.activity.BrowserNoRefreshActivity;
import com.velbera.truckmarket.ui.activity.MyContractActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The driver's contracts: one to sign opens the signing page, signed ones open for viewing. */
@RunWith(RobolectricTestRunner.class)
public class ContractJobTest {

    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // The token goes into the user cache and onto the request headers.
        MMKV.mmkvWithID("cache_user").encode("cache_token", "t-34");
        EasyConfig.getInstance().addHeader("token", "t-34");
        // The paper contract's file path is joined to this prefix in the last assert.
        MMKV.defaultMMKV().encode("fileVisitPrefix", "http://files.example/");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static View button(MyContractActivity activity, String tag, int position) {
        // The tab's page is found by its fragment tag. The measure and layout pass is needed
        // because without it the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_sign_contract);
    }

    /**
     * Depth-first search that returns the first WebView met in pre-order, or null when the tree
     * has none; for a view that is not a ViewGroup the loop does not run.
     */
    private static WebView webViewIn(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent started(MyContractActivity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so successive calls walk the started screens
        // in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void signsAPendingContractAndViewsSignedOnes() {
        // C1 is the pending contract (SENT). The signed tab's rows are C2 with signType 0 and C3
        // with signType 1 and a contractPath, read below as positions 0 and 1.
        support.backend.answer("contract/getContractList", OK + "{\"total\":1,\"rows\":["
                + "{\"id\":\"C1\",\"contractTitle\":\"运输合同\",\"contractStatus\":\"SENT\"}]}}");
        support.backend.enqueue("contract/getContractList", OK + "{\"total\":1,\"rows\":["
                + "{\"id\":\"C1\",\"contractTitle\":\"运输合同\",\"contractStatus\":\"SENT\"}]}}");
        support.backend.enqueue("contract/getContractList", OK + "{\"total\":2,\"rows\":["
                + "{\"id\":\"C2\",\"contractTitle\":\"年度合同\",\"contractStatus\":\"COMPLETE\",\"signType\":0},"
                + "{\"id\":\"C3\",\"contractTitle\":\"纸质合同\",\"contractStatus\":\"COMPLETE\",\"signType\":1,\"contractPath\":\"c/3.pdf\"}]}}");
        support.backend.answer("contract/getContractPage", OK + "\"http://sign.example/page\"}");
        StartSupport.await(GoodsSourceJobTest.registeredDriverMine(support), R.id.tv_my_contract).performClick();
        MyContractActivity activity = StartSupport.next(MyContractActivity.class);
        StartSupport.run(500);

        // The pending tab asks for two statuses at once, comma-joined and URL-encoded as %2C.
        assertTrue(support.backend.requests("contract/getContractList").get(0).query.contains("contractStatus=SENT%2COPERATION_COMPLETE"));
        View sign = button(activity, "f0", 0);
        assertEquals("签署合同", ((TextView) sign).getText().toString());
        sign.performClick();
        StartSupport.run(300);
        // Signing fetches a page address with targetPage=signing, and the returned URL goes to the
        // browser screen as the url extra.
        assertTrue(support.backend.requests("contract/getContractPage").get(0).query.contains("targetPage=signing"));
        assertEquals("http://sign.example/page", started(activity, BrowserNoRefreshActivity.class).getStringExtra("url"));

        ((android.view.ViewGroup) activity.findViewById(R.id.tfl_contract)).getChildAt(1).performClick();
        StartSupport.run(300);
        assertTrue(support.backend.requests("contract/getContractList").get(1).query.contains("contractStatus=COMPLETE"));
        button(activity, "f1", 0).performClick();
        StartSupport.run(300);
        // C2, signed online, asks for its page with targetPage=permissionView and opens it in the
        // web screen instead.
        assertTrue(support.backend.requests("contract/getContractPage").get(1).query.contains("targetPage=permissionView"));
        // The started intent is replayed into a real AgentWebActivity so that its WebView and
        // client exist.
        AgentWebActivity view = Robolectric.buildActivity(AgentWebActivity.class, started(activity, AgentWebActivity.class)).setup().get();
        assertEquals("http://sign.example/page", view.getIntent().getStringExtra("url"));
        WebView page = webViewIn(view.getWindow().getDecorView());
        // The finish of the load is fired through the client the shadow recorded, because no real
        // page loads under Robolectric.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://sign.example/page");
        // The loaded contract stays open for reading.
        assertFalse(view.isFinishing());
        button(activity, "f1", 1).performClick();
        assertEquals("http://files.example/c/3.pdf", started(activity, AgentWebActivity.class).getStringExtra("url"));
    }
}
