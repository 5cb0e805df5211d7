/*
 * Covers listing a job's exceptions and reporting a new one with a photo. setUp stores the
 * exception type and reason dictionaries in MMKV, places the device with StartSupport.atTheYard,
 * registers the upload, list and report answers, and builds a host activity. openReport starts the
 * list from that host, checks its rows, then opens the report screen. choose opens a picker field
 * and taps a popup row. One test fills every field and checks the sent body; the other leaves out
 * the reason and checks that nothing is sent.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.poisearch.PoiSearch;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.fragment.AddPhotoFragmentTest;

/** A driver sees the exceptions of a job and reports a new one with a photo. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionJobTest {

    private final StartSupport support = new StartSupport();
    /**
     * Used only as the context that starts ExceptionListActivity, so its next started intent can
     * be read from its shadow.
     */
    private AppActivity host;

    @Before
    public void setUp() throws Exception {
        support.start();
        StartSupport.atTheYard();
        MMKV.defaultMMKV().encode("jobExceptionType", "[{\"text\":\"车辆异常\",\"value\":\"3\"}]");
        // Two reasons, so row index 1 in the picker is value 4, which the body check expects as
        // exceptionReason.
        MMKV.defaultMMKV().encode("jobExceptionReason",
                "[{\"text\":\"交通拥堵\",\"value\":\"1\"},{\"text\":\"车辆故障\",\"value\":\"4\"}]");
        // The upload answer names file p/e.jpg; that name must come back as exceptionPic in the
        // report body.
        support.backend.answer("common/uploadWatermark", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"p/e.jpg\"}}");
        support.backend.answer("action/getExceptionList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"rows\":["
                + "{\"id\":\"E1\",\"exceptionType\":\"3\"},{\"id\":\"E2\",\"exceptionType\":\"3\"}],\"total\":2}}");
        support.backend.answer("action/exceptionReport", "{\"code\":\"0\",\"message\":\"ok\",\"data\":\"E3\"}");
        host = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Both static test hooks are reset so no POI list or location carries into the next test.
        PoiSearch.setTestPois(null);
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    private ReportExceptionActivity openReport() {
        JobListBean job = new JobListBean();
        job.jobid = "J-31";
        job.truckid = "T-9";
        job.isallowpicture = 0;
        ExceptionListActivity.start(host, job);
        // The started intent is only recorded, so the list activity is built by hand from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ExceptionListActivity list = Robolectric.buildActivity(ExceptionListActivity.class, intent).setup().get();
        StartSupport.run(3000);
        // The list request must carry the job id given to start.
        assertTrue(support.backend.requests("action/getExceptionList").get(0).body.contains("\"jobid\":\"J-31\""));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // Two rows, matching E1 and E2 in the list answer.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());

        list.findViewById(R.id.btn_exception_report).performClick();
        ReportExceptionActivity report = Robolectric.buildActivity(ReportExceptionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StartSupport.run(300);
        return report;
    }

    /**
     * Opens the picker by clicking the field, waits for the popup, then clicks the zero-based row
     * in xpopup_list and waits for the choice to settle.
     */
    private static void choose(ReportExceptionActivity report, int field, int row) {
        report.findViewById(field).performClick();
        StartSupport.run(100);
        ((LinearLayout) report.findViewById(R.id.xpopup_list)).getChildAt(row).performClick();
        StartSupport.run(300);
    }

    @Test
    public void exceptionsAreListedAndANewOneIsReported() throws Exception {
        ReportExceptionActivity report = openReport();
        choose(report, R.id.tv_exception_type, 0);
        choose(report, R.id.tv_exception_reason, 1);
        ((EditText) report.findViewById(R.id.et_exception_delay)).setText("2");
        ((EditText) report.findViewById(R.id.et_exception_explain)).setText("Flat tyre");
        // Adds a photo through the add-photo fragment, which makes the watermark upload answer
        // come into play.
        TallyingJobTest.takePhoto(report, R.id.fcv_add_photo);
        report.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(300);

        String body = support.backend.requests("action/exceptionReport").get(0).body;
        // The address text is not typed anywhere here; it comes from the placement set up before
        // the screen opened.
        assertTrue(body, body.contains("\"jobid\":\"J-31\"") && body.contains("Jiefang Rd 1"));
        assertTrue(body, body.contains("\"exceptionType\":\"3\"") && body.contains("\"exceptionReason\":\"4\""));
        assertTrue(body, body.contains("\"exceptionPic\":\"p/e.jpg\""));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aReportWithoutReasonIsNotSent() {
        ReportExceptionActivity report = openReport();
        choose(report, R.id.tv_exception_type, 0);
        // Only the type was chosen, so validation stops at the missing reason.
        report.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(100);
        assertEquals("请选择异常原因！", ShadowToast.getTextOfLatestToast());
        // The refused report must not reach the backend at all.
        assertTrue(support.backend.requests("action/exceptionReport").isEmpty());
    }
}
