/*
 * Exercises the driver's transport-order screens through Robolectric. setUp grants location and
 * camera permissions, stores status and user values in MMKV, and sets a test location. It also
 * queues answers for user status, user info, car detail, per-status counts and a two-order list.
 * Each test starts a screen, lets work run through StartSupport, and checks shown text and
 * recorded requests. openOrder and TWO_JOBS give the accept, reject and contract tests a shared
 * order, M-3, whose detail answer supplies the rows.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppApplication;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.AgreementStore;

/** My transport orders: opened from the driver's home tab, counts and rows by status, refreshed by push, accepting an order by QR scan. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksJobTest {

    private final StartSupport support = new StartSupport();
    /**
     * The MMKV store with id cache_user holds the cached transition id and the role each test
     * writes before starting HomeActivity.
     */
    private final MMKV user = MMKV.mmkvWithID("cache_user");

    @Before
    public void setUp() throws Exception {
        support.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                "android.permission.ACCESS_BACKGROUND_LOCATION", Manifest.permission.CAMERA);
        // Written to the default store before any screen opens, as a JSON list of text/value pairs
        // under the key mainJobStatus.
        MMKV.defaultMMKV().encode("mainJobStatus", "[{\"text\":\"已指派\",\"value\":\"1\"},{\"text\":\"已完成\",\"value\":\"10\"}]");
        // TR-1 matches the transitionId returned by the getUserInfo answer below.
        user.encode("cache_transition", "TR-1");
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(24.5);
        here.setLongitude(118.1);
        here.setAddress("厦门港");
        AMapLocationClient.setTestLocation(here);
        support.backend.answer("getUserStatus", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"checkStatus\":1,\"bankStatus\":1}}");
        support.backend.answer("getUserInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"realName\":\"王五\","
                + "\"plateNum\":\"闽D12345\",\"truckId\":\"T-1\",\"transitionId\":\"TR-1\",\"driverStatus\":1,\"userType\":0}}");
        support.backend.answer("action/getCarDetail", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"actualCheckStatus\":1}}");
        // waitDelivery 2 and waitAdditional 1 are the two numbers later checked inside the tab
        // labels.
        support.backend.answer("action/getJobInfoTotalToStatus", "{\"code\":\"0\",\"message\":\"成功\",\"data\":"
                + "{\"waitDelivery\":2,\"inDelivery\":0,\"waitAdditional\":1,\"notPass\":0}}");
        support.backend.answer("action/getJobInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"total\":2,\"rows\":["
                + order("M-1", "MJ-001") + "," + order("M-2", "MJ-002") + "]}}");
    }

    @After
    public void tearDown() {
        ScanUtil.setTestScanResult(null);
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    /**
     * Builds one order with the given id and code, status 1, worktype 1, contractSignWay 1 and a
     * single job. For example, order("M-7","MJ-007") gives a job with jobid J-M-7.
     */
    static String order(String id, String code) {
        return "{\"id\":\"" + id + "\",\"mainjobcode\":\"" + code + "\",\"status\":1,\"worktype\":1,\"contractSignWay\":1,"
                + "\"jobList\":[{\"jobid\":\"J-" + id + "\",\"jobtype\":1,\"carriage\":100,\"goodsname\":\"钢材\"}]}";
    }

    @Test
    public void homeOpensMyWorksWithCountsRowsAndScanAcceptsAnOrder() {
        user.encode("cache_role", 0);
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = StartSupport.next(HomeActivity.class);
        StartSupport.run(1000);
        home.findViewById(R.id.rl_my_works).performClick();
        StartSupport.run(500);
        MyWorksActivity works = StartSupport.next(MyWorksActivity.class);
        StartSupport.run(1000);

        assertTrue(StartSupport.visibleTexts(works.findViewById(R.id.tfl_tab)).contains("待配送(2)"));
        assertTrue(StartSupport.visibleTexts(works.findViewById(R.id.tfl_tab)).contains("待补录(1)"));
        // The title joins realName and plateNum from getUserInfo with a middle dot.
        assertTrue(StartSupport.visibleTexts(works.findViewById(R.id.tb_title)).contains("王五·闽D12345"));
        // The first list load must use truck id T-1 from getUserInfo together with status 0.
        assertTrue(support.backend.requests("action/getJobInfo").stream()
                .anyMatch(r -> r.query.contains("truckId=T-1") && r.query.contains("status=0")));
        RecyclerView rows = works.findViewById(R.id.rv_list);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());

        // Queued only now, so just the scan step can reach it. The answer reports the order as
        // received, with M-7's details.
        support.backend.answer("driver/receivingHighwayOrderQr", "{\"code\":\"0\",\"message\":\"成功\",\"data\":"
                + "{\"isReceiving\":1,\"mainJobId\":\"M-7\",\"mainJobInfo\":" + order("M-7", "MJ-007") + "}}");
        // The scanned link carries orderId M-7, which must appear in the request body.
        ScanUtil.setTestScanResult("https://x/app?orderId=M-7");
        ((TitleBar) works.findViewById(R.id.tb_title)).getRightView().performClick();
        StartSupport.run(500);

        String body = support.backend.requests("driver/receivingHighwayOrderQr").get(0).body;
        assertTrue(body, body.contains("M-7"));
        // Accepting by scan opens the job list for the order returned in the answer.
        TaskJobListActivity list = StartSupport.next(TaskJobListActivity.class);
        assertEquals("M-7", TaskJobListActivity.getTruckOrder(list).id);

        ((androidx.viewpager2.widget.ViewPager2) works.findViewById(R.id.vp_view)).setCurrentItem(4, false);
        StartSupport.run(500);
        // After paging to tab index 4, a load with status 3 must follow, so tab position and
        // status value are not the same number.
        assertTrue(support.backend.requests("action/getJobInfo").stream()
                .anyMatch(r -> r.query.contains("truckId=T-1") && r.query.contains("status=3")));
    }

    @Test
    public void pushAfterARestartWithConsentStoredRefreshesTheWaitingOrders() throws Exception {
        // The user agreed at an earlier start; the process starts again, push not yet set up.
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // Consent is stored and a plain UmengMessageHandler is installed before onCreate runs
        // again. Any refresh on push must therefore come from a handler that onCreate installs.
        AgreementStore.getInstance(app).setAgreementAccepted(true);
        PushAgent.getInstance(app).setMessageHandler(new UmengMessageHandler());
        app.onCreate();
        user.encode("cache_role", 0);
        HomeActivity.start(app);
        HomeActivity home = StartSupport.next(HomeActivity.class);
        StartSupport.run(1000);
        home.findViewById(R.id.rl_my_works).performClick();
        StartSupport.run(500);
        StartSupport.next(MyWorksActivity.class);
        StartSupport.run(1000);
        // The load count is taken after the screen opens, so the check only needs a rise, however
        // many loads the screen made on opening.
        long loads = support.backend.requests("action/getJobInfo").size();

        // A notification message whose extra has type 1 and id M-8.
        PushAgent.getInstance(app).deliverTestMessage(new UMessage(new JSONObject("{\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"新运单\",\"text\":\"您有新的运单\"},\"extra\":{\"type\":\"1\",\"id\":\"M-8\"}}")));
        StartSupport.run(1000);
        assertTrue(support.backend.requests("action/getJobInfo").size() > loads);
    }

    /**
     * Queues detail as the getJobInfoDetail answer, then opens TaskJobListActivity with order M-3
     * holding two empty JobListBean entries. The job fields the tests rely on therefore come from
     * the answer.
     */
    private TaskJobListActivity openOrder(String detail) {
        support.backend.answer("action/getJobInfoDetail", "{\"code\":\"0\",\"message\":\"成功\",\"data\":" + detail + "}");
        TruckOrderBean order = new TruckOrderBean();
        order.id = "M-3";
        order.status = 1;
        order.worktype = 1;
        order.contractSignWay = 1;
        order.jobList = new ArrayList<>(Arrays.asList(new JobListBean(), new JobListBean()));
        TaskJobListActivity.start(RuntimeEnvironment.getApplication(), order);
        TaskJobListActivity list = StartSupport.next(TaskJobListActivity.class);
        StartSupport.run(500);
        return list;
    }

    /**
     * Order M-3 with jobs J-1 and J-2 and contractSignWay 1. The contract test swaps that field
     * for 0 and adds contractStatus 0.
     */
    private static final String TWO_JOBS = "{\"id\":\"M-3\",\"status\":1,\"worktype\":1,\"contractSignWay\":1,\"jobList\":["
            + "{\"jobid\":\"J-1\",\"jobtype\":1},{\"jobid\":\"J-2\",\"jobtype\":1}]}";

    @Test
    public void orderIsAcceptedOnlyThenAnotherIsRejectedWithACause() {
        // Two refuse causes with values 7 and 8; picking list item 1 must send 8.
        MMKV.defaultMMKV().encode("appRefuseOrderCause", "[{\"text\":\"车辆故障\",\"value\":\"7\"},{\"text\":\"时间冲突\",\"value\":\"8\"}]");
        TaskJobListActivity list = openOrder(TWO_JOBS);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertEquals("接单", ((TextView) list.findViewById(R.id.sb_accept)).getText().toString());

        // In the popup shown after sb_accept, tv_cancel is the choice that sends acceptConfirm
        // with mainJobId M-3.
        list.findViewById(R.id.sb_accept).performClick();
        list.findViewById(R.id.tv_cancel).performClick();
        StartSupport.run(300);
        String body = support.backend.requests("action/acceptConfirm").get(0).body;
        assertTrue(body, body.contains("\"mainJobId\":\"M-3\""));

        StartSupport.run(1000);
        list.findViewById(R.id.sb_reject).performClick();
        ((ViewGroup) list.findViewById(R.id.xpopup_list)).getChildAt(1).performClick();
        StartSupport.run(300);
        body = support.backend.requests("action/rejectMainJob").get(0).body;
        assertTrue(body, body.contains("\"refuseCause\":\"8\"") && body.contains("\"mainJobId\":\"M-3\""));
    }

    @Test
    public void unsignedPerOrderContractSendsToContractsFirst() {
        // Per-order signing (contractSignWay 0) with contractStatus 0 makes confirming the accept
        // open MyContractActivity, and no acceptConfirm is sent.
        TaskJobListActivity list = openOrder(TWO_JOBS.replace("\"contractSignWay\":1", "\"contractSignWay\":0,\"contractStatus\":0"));
        list.findViewById(R.id.sb_accept).performClick();
        list.findViewById(R.id.tv_confirm).performClick();

        StartSupport.next(MyContractActivity.class);
        assertTrue(support.backend.requests("action/acceptConfirm").isEmpty());
    }
}
