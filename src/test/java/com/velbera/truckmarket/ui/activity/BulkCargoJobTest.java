/*
 * Runs a bulk-cargo job (jobtype 9) through its screens: loading, departure, finishing, the
 * supplement list and a loading sent back for correction. setUp grants camera, storage and
 * location, stores the truck id and fixes the location and POI search results that later appear in
 * submitted bodies. It also answers the watermark upload and the order detail. jobAt sets the
 * job-detail answer to a status, and the tests change it between steps to model what the server
 * reports next. open starts from TaskJobListActivity and builds the forwarded screen from the
 * intent it started, keeping the controller so tearDown can destroy it.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** A bulk-cargo job is loaded, departs and finishes; a loading sent back is fixed. */
@RunWith(RobolectricTestRunner.class)
public class BulkCargoJobTest {

    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    private final StartSupport support = new StartSupport();
    /**
     * Set by open and destroyed in tearDown; it stays null when a test fails before open.
     */
    private ActivityController<BulkCargoWorkActivity> controller;

    @Before
    public void setUp() throws Exception {
        support.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MMKV.mmkvWithID("cache_user").encode("cache_truck_id", "T-1");
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(24.5);
        here.setLongitude(118.1);
        here.setAddress("厦门港");
        AMapLocationClient.setTestLocation(here);
        // The single POI's address "海沧路1号" is what the loading body is expected to carry.
        PoiSearch.setTestPois(Collections.singletonList(
                new PoiItem("Pit", new LatLonPoint(24.5, 118.1), "砂石场", "海沧路1号")));
        // Every watermark upload returns p/1.jpg, the path that containerPicPath in the loading
        // body must carry.
        support.backend.answer("common/uploadWatermark", OK + "{\"fileName\":\"p/1.jpg\"}}");
        // Order M-9 holds the single job B-1.
        support.backend.answer("action/getJobInfoDetail", OK + "{\"id\":\"M-9\",\"status\":2,\"worktype\":1,\"isallowpicture\":0,"
                + "\"jobList\":[{\"jobid\":\"B-1\",\"jobtype\":9}]}}");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        PoiSearch.setTestPois(null);
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    private void jobAt(int status) {
        // The container position equals the fixed location set up in setUp.
        support.backend.answer("action/getJobDetail", OK + "{\"jobid\":\"B-1\",\"mainjobid\":\"M-9\",\"jobtype\":9,"
                + "\"status\":" + status + ",\"isallprocess\":1,\"containerlatitude\":24.5,\"containerlongitude\":118.1}}");
    }

    /** Opens the one-job order as the order list does; it forwards to the bulk-cargo screen. */
    private BulkCargoWorkActivity open(int status) {
        // 0 means the order does not ask for the goods photo.
        return open(status, 0);
    }

    /** As above, for an order that does or does not ask for the goods photo at loading. */
    private BulkCargoWorkActivity open(int status, int isAddTallyingPhoto) {
        jobAt(status);
        TruckOrderBean order = new TruckOrderBean();
        order.id = "M-9";
        order.status = 2;
        order.worktype = 1;
        order.isallowpicture = 0;
        order.contractSignWay = 1;
        order.isAddTallyingPhoto = isAddTallyingPhoto;
        JobListBean job = new JobListBean();
        job.jobid = "B-1";
        job.jobtype = 9;
        order.jobList = new ArrayList<>(Collections.singletonList(job));
        // With a single job the list screen forwards on, and the next started intent is the
        // bulk-cargo screen that gets built below.
        TaskJobListActivity.start(RuntimeEnvironment.getApplication(), order);
        StartSupport.next(TaskJobListActivity.class);
        controller = Robolectric.buildActivity(BulkCargoWorkActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        StartSupport.run(500);
        return controller.get();
    }

    /** The screen this one asked a result of (earlier starts of the run are passed over). */
    private static ShadowActivity.IntentForResult requestOf(android.app.Activity from, Class<?> type) {
        ShadowActivity.IntentForResult request;
        // Skips for-result starts of other classes; if no start of the wanted class is left,
        // request becomes null and the loop throws a NullPointerException.
        do {
            request = shadowOf(from).getNextStartedActivityForResult();
        } while (!type.getName().equals(request.intent.getComponent().getClassName()));
        return request;
    }

    @Test
    public void bulkCargoJobIsLoadedThenDeparts() throws Exception {
        BulkCargoWorkActivity work = open(2);
        TextView submit = work.findViewById(R.id.txt_submit);
        // Job status 2 shows the loading action.
        assertEquals("装货确认", submit.getText().toString());

        submit.performClick();
        ShadowActivity.IntentForResult request = requestOf(work, BulkCargoLoadActivity.class);
        BulkCargoLoadActivity load = Robolectric.buildActivity(BulkCargoLoadActivity.class, request.intent).setup().get();
        StartSupport.run(300);
        // An empty weight is refused with a toast and nothing is sent.
        load.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(100);
        assertEquals("请输入装货过磅数！", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("action/pickGoodsCommit").isEmpty());

        ((EditText) load.findViewById(R.id.et_loading_weight)).setText("31.5");
        // The unit picker's second entry makes weightUnit "公斤" in the body.
        load.findViewById(R.id.txt_unit1).performClick();
        StartSupport.run(100);
        ((ViewGroup) load.findViewById(R.id.xpopup_list)).getChildAt(1).performClick();
        TallyingJobTest.takePhoto(load, R.id.fcv_load_add_photo);
        // The detail is switched to status 26 before commit, so any reload after it sees the job
        // as loaded.
        jobAt(26);
        load.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(300);
        String body = support.backend.requests("action/pickGoodsCommit").get(0).body;
        assertTrue(body, body.contains("\"loadingweight\":\"31.5\"") && body.contains("\"containerPicPath\":\"p/1.jpg\""));
        assertTrue(body, body.contains("\"weightUnit\":\"公斤\""));
        assertTrue(body, body.contains("海沧路1号"));
        // The load screen's result is handed to the work screen by hand, after which the button
        // reads "出发".
        shadowOf(work).receiveResult(request.intent, shadowOf(load).getResultCode(), shadowOf(load).getResultIntent());
        StartSupport.run(500);
        assertEquals("出发", submit.getText().toString());

        // The server has the job under way after the departure: the screen asks for "到达" next.
        jobAt(31);
        submit.performClick();
        StartSupport.run(500);
        body = support.backend.requests("action/startOff").get(0).body;
        assertTrue(body, body.contains("\"jobid\":\"B-1\"") && body.contains("厦门港"));
        assertEquals("到达", submit.getText().toString());
    }

    @Test
    public void loadingThatNeedsTheGoodsPhotoIsRefusedWithoutIt() throws Exception {
        // isAddTallyingPhoto 1: a photo in the load slot alone is not enough, and commit is
        // refused for the goods photo.
        BulkCargoWorkActivity work = open(2, 1);
        work.findViewById(R.id.txt_submit).performClick();
        ShadowActivity.IntentForResult request = requestOf(work, BulkCargoLoadActivity.class);
        BulkCargoLoadActivity load = Robolectric.buildActivity(BulkCargoLoadActivity.class, request.intent).setup().get();
        StartSupport.run(300);
        ((EditText) load.findViewById(R.id.et_loading_weight)).setText("31.5");
        TallyingJobTest.takePhoto(load, R.id.fcv_load_add_photo);
        load.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(300);
        assertEquals("请拍摄装货照片！", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("action/pickGoodsCommit").isEmpty());
    }

    @Test
    public void supplementEntriesOpenOnlyInListOrder() {
        // Two supplement entries; choosing the second before the first is refused.
        support.backend.answer("action/getAdditionalRecording", OK + "{\"detailList\":["
                + "{\"text\":\"回单\",\"value\":\"5\"},{\"text\":\"装货理货\",\"value\":\"32\"}]}}");
        BulkCargoWorkActivity work = open(26);
        work.findViewById(R.id.txt_operate).performClick();
        StartSupport.run(300);
        ((ViewGroup) work.findViewById(R.id.xpopup_list)).getChildAt(1).performClick();
        StartSupport.run(100);
        assertEquals("请先完成第一条资料补录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedBulkCargoJobIsFinishedOnTheNextFix() {
        // A one-off status-5 detail is queued alongside the standing status-6 answer; finishJob
        // must be sent exactly once, with the job id and the fixed address.
        support.backend.enqueue("action/getJobDetail", OK + "{\"jobid\":\"B-1\",\"jobtype\":9,\"status\":5,\"isallprocess\":1}}");
        BulkCargoWorkActivity work = open(6);
        String body = support.backend.requests("action/finishJob").get(0).body;
        assertTrue(body, body.contains("\"jobid\":\"B-1\"") && body.contains("厦门港"));
        assertEquals(1, support.backend.requests("action/finishJob").size());
        // Once the job is finished, the submit button is hidden.
        assertEquals(View.GONE, work.findViewById(R.id.txt_submit).getVisibility());
    }

    @Test
    public void loadingSentBackIsFixedFromTheTimeline() {
        // A loading row that was sent back, with checkStatus -1 and a reason, offers a resubmit
        // button in the timeline.
        support.backend.answer("action/getTrackingInfoList", OK + "{\"detailList\":["
                + "{\"status\":26,\"statusMessage\":\"已装货确认\",\"checkStatus\":-1,\"checkMessage\":\"重量不符\"}]}}");
        // This earlier loading's detail is what prefills the correction form.
        support.backend.answer("action/getPickGoodsCommitDetail", OK + "{\"id\":\"G-4\",\"loadingweight\":\"30\","
                + "\"weightunit\":\"吨\",\"containerPicPath\":\"p/load.jpg\",\"address\":\"砂石场\"}}");
        JobListBean job = new JobListBean();
        job.jobid = "B-1";
        job.jobtype = 9;
        OperatingRecordActivity record = Robolectric.buildActivity(OperatingRecordActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), OperatingRecordActivity.class)
                        .putExtra("work_detail", job)).setup().get();
        StartSupport.run(500);
        RecyclerView rows = record.findViewById(R.id.rv_list);
        // The list is laid out by hand so that the first row's view holder exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_time_line_submit).performClick();
        StartSupport.run(100);

        ShadowActivity.IntentForResult request = requestOf(record, BulkCargoLoadActivity.class);
        // The correction opens the load form with intent_type 3, prefilled from G-4.
        assertEquals(3, request.intent.getIntExtra("intent_type", 0));
        BulkCargoLoadActivity load = Robolectric.buildActivity(BulkCargoLoadActivity.class, request.intent).setup().get();
        StartSupport.run(300);
        EditText weight = load.findViewById(R.id.et_loading_weight);
        assertEquals("30", weight.getText().toString());
        weight.setText("28");
        load.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(300);
        // The corrected commit carries G-4's id and the new weight, and keeps the earlier picture
        // path.
        String body = support.backend.requests("action/pickGoodsCommit").get(0).body;
        assertTrue(body, body.contains("\"id\":\"G-4\"") && body.contains("\"loadingweight\":\"28\""));
        assertTrue(body, body.contains("\"containerPicPath\":\"p/load.jpg\""));
        // The form finishes right after a successful correction.
        assertTrue(load.isFinishing());
    }
}
