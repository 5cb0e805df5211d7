/*
 * Drives the rating of a finished job end to end under Robolectric. Canned backend answers are
 * registered for the job detail, tracking, evaluation template and add-evaluation calls. An order
 * holding one job then opens the job list, the job details and the rating screen in turn. The test
 * sets overall stars and a remark, submits, and checks the recorded request body and that the
 * rating screen closes. setUp must call support.start before any answer is registered, and
 * tearDown clears the test location before stopping support.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SimpleRatingBar;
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

/** The driver rates a finished job from its details screen. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateJobTest {

    /**
     * Successful response envelope left open at its data value, so each answer appends the data
     * plus the closing brace: OK + "\"E-1\"}" gives a complete object whose data is "E-1".
     */
    private static final String OK = "{\"code\":\"0\",\"message\":\"成功\",\"data\":";
    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // Location permission and a fixed test position let any screen that asks for a location
        // get one without a real provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(24.5);
        here.setLongitude(118.1);
        AMapLocationClient.setTestLocation(here);
        // Status dictionary read by the app from MMKV; the order built below uses status 10, the
        // one value listed here.
        MMKV.defaultMMKV().encode("mainJobStatus", "[{\"text\":\"已完成\",\"value\":\"10\"}]");
    }

    @After
    public void tearDown() {
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    @Test
    public void finishedJobIsRatedWithStarsAndComment() {
        support.backend.answer("action/getJobDetail", OK + "{\"jobid\":\"B-1\",\"jobtype\":1,\"status\":6,\"billno\":\"BL-88\"}}");
        support.backend.answer("action/getTrackingInfoList", OK + "{\"detailList\":[]}}");
        // One dimension D1 with two items I1 and I2, so the dimension list must show exactly one
        // row and the submitted body can only name those item codes.
        support.backend.answer("action/getEvaluateTemplate", OK + "[{\"dimensionType\":\"D1\",\"dimensionTypeName\":\"服务\","
                + "\"itemList\":[{\"evaluationItem\":\"I1\",\"evaluationItemName\":\"准时\"},"
                + "{\"evaluationItem\":\"I2\",\"evaluationItemName\":\"态度\"}]}]}");
        support.backend.answer("action/jobAddEvaluation", OK + "\"E-1\"}");
        TruckOrderBean order = new TruckOrderBean();
        order.id = "M-9";
        order.status = 10;
        order.worktype = 1;
        order.contractSignWay = 1;
        JobListBean job = new JobListBean();
        job.jobid = "B-1";
        job.jobtype = 1;
        order.jobList = new ArrayList<>(Collections.singletonList(job));
        TaskJobListActivity.start(RuntimeEnvironment.getApplication(), order);
        // next takes started activities in launch order, so the job list screen must be consumed
        // before the details screen it opens.
        StartSupport.next(TaskJobListActivity.class);
        WorkDetailsActivity details = StartSupport.next(WorkDetailsActivity.class);
        StartSupport.run(500);

        details.findViewById(R.id.ll_driver_evaluation).performClick();
        EvaluateActivity rate = StartSupport.next(EvaluateActivity.class);
        StartSupport.run(500);
        RecyclerView dimensions = rate.findViewById(R.id.rv_evaluate_dimension_list);
        assertEquals(1, dimensions.getAdapter().getItemCount());
        // Before any touch the overall label already shows the text for the default rating.
        assertEquals("非常好", ((TextView) rate.findViewById(R.id.tv_overall_evaluation)).getText().toString());

        ((SimpleRatingBar) rate.findViewById(R.id.srb_overall_evaluation)).setRating(3.5f);
        assertEquals("很好", ((TextView) rate.findViewById(R.id.tv_overall_evaluation)).getText().toString());
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText(" 准时到达 ");
        ((TitleBar) rate.findViewById(R.id.tb_title)).getRightView().performClick();
        // The right view of the title bar is clicked before confirm; the body check below expects
        // item I2 after these clicks.
        rate.findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);

        String body = support.backend.requests("action/jobAddEvaluation").get(0).body;
        // The remark was typed with surrounding spaces but must arrive without them, so it is
        // trimmed before sending.
        assertTrue(body, body.contains("\"businessId\":\"B-1\"") && body.contains("\"remark\":\"准时到达\""));
        assertTrue(body, body.contains("\"evaluationDimension\":\"D1\"") && body.contains("\"evaluationItem\":\"I2\""));
        // Either 3 or 4 is accepted because the test does not pin how the 3.5 rating is rounded
        // into the integer starLevel.
        assertTrue(body, body.contains("\"starLevel\":4") || body.contains("\"starLevel\":3"));
        assertTrue(rate.isFinishing());
    }
}
