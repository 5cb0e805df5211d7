/*
 * Robolectric tests that walk a driver's job from its order into the job screens. openOrder builds
 * a one-job order and starts TaskJobListActivity, which forwards to a screen chosen from the job
 * type and order status. Each test checks the bill number loaded through getJobDetail, then the
 * request bodies sent for arrival or for the supplementary report. setUp grants location
 * permission, seeds MMKV with a job status list and a cached truck id, and fixes the location AMap
 * reports, so arrival bodies hold a known address. tearDown clears that location before
 * StartSupport stops the backend.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Working a job: bulk cargo, container, the details of a finished job and the operation timeline. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobTest {

    /**
     * Opening of the success envelope. Callers append the data JSON and the closing brace, so each
     * answer ends in two braces.
     */
    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // Location permissions are granted up front, so screens that read the location get it
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Status list kept as JSON text/value pairs in the default MMKV under mainJobStatus.
        MMKV.defaultMMKV().encode("mainJobStatus", "[{\"text\":\"已接单\",\"value\":\"2\"},{\"text\":\"已完成\",\"value\":\"10\"}]");
        // Truck id cached in the cache_user store.
        MMKV.mmkvWithID("cache_user").encode("cache_truck_id", "T-1");
        // A fixed location with an address: arrival bodies are later asserted to contain that
        // address.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(24.5);
        here.setLongitude(118.1);
        here.setAddress("厦门港");
        AMapLocationClient.setTestLocation(here);
    }

    @After
    public void tearDown() {
        // Cleared so the next test is not handed this location.
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    /** Opens a one-job order the way the order screen does; it forwards to the job's screen. */
    private static void openOrder(int status, String jobJson) {
        TruckOrderBean order = new TruckOrderBean();
        order.id = "M-9";
        order.status = status;
        // worktype and contractSignWay are both fixed at 1, so only status and job type vary
        // between the tests.
        order.worktype = 1;
        order.contractSignWay = 1;
        JobListBean job = new JobListBean();
        job.jobid = "B-1";
        // Only the job type is taken from the fragment: 9 if it contains "jobtype":9, otherwise 1.
        // For "jobtype":1 the job gets 1.
        job.jobtype = jobJson.contains("\"jobtype\":9") ? 9 : 1;
        // The single job is wrapped in an ArrayList, not left in the immutable singleton list.
        order.jobList = new ArrayList<>(Collections.singletonList(job));
        TaskJobListActivity.start(RuntimeEnvironment.getApplication(), order);
        // Builds the started job list screen so it runs its forwarding. The tests then pick up the
        // screen it started.
        StartSupport.next(TaskJobListActivity.class);
    }

    @Test
    public void bulkCargoJobArrivesAndItsTimelineSendsFixedNodesBack() {
        // Job type 9 with isallprocess 1, under main job M-9, which the report body must later
        // carry.
        support.backend.answer("action/getJobDetail", OK + "{\"jobid\":\"B-1\",\"mainjobid\":\"M-9\",\"jobtype\":9,"
                + "\"status\":31,\"isallprocess\":1,\"billno\":\"BL-77\"}}");
        openOrder(2, "\"jobtype\":9");
        BulkCargoWorkActivity work = StartSupport.next(BulkCargoWorkActivity.class);
        // Half a second lets the detail request answer and fill the fields.
        StartSupport.run(500);
        assertEquals("BL-77", ((TextView) work.findViewById(R.id.txt_billno)).getText().toString());

        // Submitting posts action/arrive. Its body must hold the job id and the fixed address.
        work.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(500);
        String body = support.backend.requests("action/arrive").get(0).body;
        assertTrue(body, body.contains("\"jobid\":\"B-1\"") && body.contains("厦门港"));

        // The timeline answer is registered before the title bar's right button opens the record
        // screen, which loads it on start.
        support.backend.answer("action/getTrackingInfoList", OK + "{\"detailList\":["
                + "{\"status\":31,\"statusMessage\":\"已出发\",\"checkStatus\":1},"
                + "{\"status\":26,\"statusMessage\":\"已装货确认\",\"checkStatus\":-1,\"checkMessage\":\"重量不符\"}]}}");
        ((TitleBar) work.findViewById(R.id.tb_title)).getRightView().performClick();
        OperatingRecordActivity record = StartSupport.next(OperatingRecordActivity.class);
        StartSupport.run(500);
        RecyclerView rows = record.findViewById(R.id.rv_list);
        // Both detail rows are listed, including the one whose checkStatus is -1.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_finish_submit).getVisibility());

        // Tapping finish brings up a popup, and its confirm button sends the report.
        record.findViewById(R.id.btn_finish_submit).performClick();
        record.findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);
        body = support.backend.requests("action/waybillSupplementaryReportFin").get(0).body;
        // The body carries jobid, and mainJobId equal to the detail's mainjobid.
        assertTrue(body, body.contains("\"jobid\":\"B-1\"") && body.contains("\"mainJobId\":\"M-9\""));
        // The record screen closes itself once the report is sent.
        assertTrue(record.isFinishing());
    }

    @Test
    public void finishedOrderOpensJobDetailsWithItsTimeline() {
        support.backend.answer("action/getJobDetail", OK + "{\"jobid\":\"B-1\",\"jobtype\":1,\"status\":6,"
                + "\"billno\":\"BL-88\",\"jobcode\":\"JC-88\",\"goodsname\":\"钢材\",\"goodscount\":3,\"goodsunit\":\"件\",\"goodsweight\":2}}");
        // Registered before the order is opened, because the details screen loads its timeline on
        // its own.
        support.backend.answer("action/getTrackingInfoList", OK + "{\"detailList\":[{\"status\":6,\"statusMessage\":\"已完成\",\"checkStatus\":1}]}}");
        // Order status 10 with job type 1 must lead to the details screen, not a work screen.
        openOrder(10, "\"jobtype\":1");
        WorkDetailsActivity details = StartSupport.next(WorkDetailsActivity.class);
        StartSupport.run(500);

        assertEquals("BL-88", ((TextView) details.findViewById(R.id.txt_billno)).getText().toString());
        assertEquals("JC-88", ((TextView) details.findViewById(R.id.txt_jobcode)).getText().toString());
        RecyclerView rows = details.findViewById(R.id.rv_list);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // The timeline's finish button stays hidden on this screen.
        assertEquals(View.GONE, details.findViewById(R.id.btn_finish_submit).getVisibility());
        // isallprocess is absent, so 0 (not every process done): the papers can still be completed.
        TextView operate = details.findViewById(R.id.txt_operate);
        assertTrue(operate.isShown() && "资料补录".contentEquals(operate.getText()));
        // The timeline's loading dialog closes with its request.
        assertFalse(details.isShowDialog());
    }

    @Test
    public void containerPickJobReportsArrival() {
        // Order status 2 with job type 1 must lead to the container work screen.
        support.backend.answer("action/getJobDetail", OK + "{\"jobid\":\"B-1\",\"jobtype\":1,\"status\":2,"
                + "\"isallprocess\":1,\"billno\":\"BL-99\"}}");
        openOrder(2, "\"jobtype\":1");
        ContainerWorkActivity work = StartSupport.next(ContainerWorkActivity.class);
        StartSupport.run(500);
        assertEquals("BL-99", ((TextView) work.findViewById(R.id.txt_billno)).getText().toString());

        work.findViewById(R.id.txt_submit).performClick();
        StartSupport.run(500);
        String body = support.backend.requests("action/arrive").get(0).body;
        // Same arrival body as the bulk cargo job: job id plus the fixed address.
        assertTrue(body, body.contains("\"jobid\":\"B-1\"") && body.contains("厦门港"));
    }
}
