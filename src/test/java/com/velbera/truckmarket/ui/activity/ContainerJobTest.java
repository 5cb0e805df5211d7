/*
 * Walks a container job through the three actions of ContainerWorkActivity: reporting the
 * container number, reporting the packing list and confirming the return to the yard. Before each
 * action, getJobDetail is answered again with the status the server holds after that action. The
 * test then clicks the submit text, answers the screen or confirm view it opens, and checks the
 * request body and the next submit label. setUp grants location permissions, caches truck T-1,
 * fixes the AMap test location and answers the order detail. tearDown destroys the work screen and
 * clears the location.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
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

import java.util.ArrayList;
import java.util.Collections;

/** A container (export loading) job from arrival to the return to the yard. */
@RunWith(RobolectricTestRunner.class)
public class ContainerJobTest {

    /**
     * Common prefix of every success answer. Callers must close both the data value and the outer
     * object, as jobAt does with its closing "}}".
     */
    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    private final StartSupport support = new StartSupport();
    /**
     * Kept as a field so that tearDown can destroy the work screen even when an assertion fails
     * partway through.
     */
    private ActivityController<ContainerWorkActivity> controller;

    @Before
    public void setUp() throws Exception {
        support.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MMKV.mmkvWithID("cache_user").encode("cache_truck_id", "T-1");
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(24.5);
        here.setLongitude(118.1);
        here.setAddress("厦门港");
        // Pins the location at 24.5, 118.1 with the address 厦门港. That address is what the
        // finishJob body is later checked for.
        AMapLocationClient.setTestLocation(here);
        // Order M-9 has the single job C-1 at status 4, the same status the test's first jobAt
        // sets.
        support.backend.answer("action/getJobInfoDetail", OK + "{\"id\":\"M-9\",\"status\":2,\"worktype\":2,"
                + "\"jobList\":[{\"jobid\":\"C-1\",\"jobtype\":1,\"status\":4}]}}");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    /** The job as the server has it at this status (its places near the truck). */
    private void jobAt(int status) {
        // All three places lie within 0.01 degree of the test location: the container place is
        // exactly on it, delivery is 0.01 north and the destination is 0.01 east.
        support.backend.answer("action/getJobDetail", OK + "{\"jobid\":\"C-1\",\"jobtype\":1,\"status\":" + status
                + ",\"isallprocess\":1,\"containerno\":\"TGHU7654321\",\"containerplace\":\"堆场\",\"containerlatitude\":24.5,\"containerlongitude\":118.1,"
                + "\"deliveryplace\":\"工厂\",\"deliverylatitude\":24.51,\"deliverylongitude\":118.1,"
                + "\"destinationplace\":\"码头\",\"destinationlatitude\":24.5,\"destinationlongitude\":118.11}}");
    }

    /** Lets the screen the job screen asked for answer, and hands its result back. */
    private <T extends Activity> T answerFor(Class<T> type, int button) {
        ContainerWorkActivity work = controller.get();
        // Takes the work screen's latest start-for-result and checks that it targets the expected
        // class before that screen is built from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(work).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, request.intent).setup().get();
        // The pauses let the started screen load and let its click's request finish before its
        // code and result intent are delivered to the work screen through receiveResult.
        StartSupport.run(200);
        screen.findViewById(button).performClick();
        StartSupport.run(300);
        shadowOf(work).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        StartSupport.run(500);
        return screen;
    }

    @Test
    public void containerJobReportsItsNumberAndPackingAndReturns() {
        jobAt(4);
        TruckOrderBean order = new TruckOrderBean();
        order.id = "M-9";
        order.worktype = 2;
        order.contractSignWay = 1;
        JobListBean job = new JobListBean();
        job.jobid = "C-1";
        job.jobtype = 1;
        order.jobList = new ArrayList<>(Collections.singletonList(job));
        order.status = 2;
        // The order enters through the list screen, which starts ContainerWorkActivity. The work
        // screen's intent is then read from the application's next started activity.
        TaskJobListActivity.start(RuntimeEnvironment.getApplication(), order);
        StartSupport.next(TaskJobListActivity.class);
        controller = Robolectric.buildActivity(ContainerWorkActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        StartSupport.run(500);
        TextView submit = controller.get().findViewById(R.id.txt_submit);
        // With the job at status 4, the first action offered is reporting the container number.
        assertEquals("报箱号", submit.getText().toString());

        // The container number is confirmed; the server then has the job at "已报箱".
        jobAt(3);
        submit.performClick();
        // ConfirmContainerActivity must finish after its commit. The number in the body is the
        // containerno that jobAt supplies, sent with frag "1".
        assertTrue(answerFor(ConfirmContainerActivity.class, R.id.btn_commit).isFinishing());
        String body = support.backend.requests("action/reportContainerNumber").get(0).body;
        assertTrue(body, body.contains("\"containernumber\":\"TGHU7654321\"") && body.contains("\"frag\":\"1\""));
        assertEquals("报装箱单", submit.getText().toString());

        // The packing list is reported; the job is then signed and asks for the return.
        jobAt(5);
        submit.performClick();
        // The packing step must send finishLoading with the job id and type 1. After the next
        // detail at status 5, the label moves to the return.
        answerFor(SubmitPickingActivity.class, R.id.btn_commit);
        body = support.backend.requests("action/finishLoading").get(0).body;
        assertTrue(body, body.contains("\"jobid\":\"C-1\"") && body.contains("\"type\":1"));
        assertEquals("返场确认", submit.getText().toString());

        jobAt(6);
        // The return is confirmed through tv_confirm on the work screen itself rather than in a
        // started screen, so answerFor is not used here.
        submit.performClick();
        StartSupport.run(300);
        controller.get().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(500);
        body = support.backend.requests("action/finishJob").get(0).body;
        // finishJob must carry the test location's address, and the work screen then finishes.
        assertTrue(body, body.contains("\"jobid\":\"C-1\"") && body.contains("厦门港"));
        assertTrue(controller.get().isFinishing());
    }
}
