/*
 * Drives ConfirmContainerActivity in mode 0 against a BackendStandIn, and points the app at its
 * host through a system property. EasyHttp gets an executor that runs each task on the calling
 * thread, so a click followed by one main-looper idle is enough for a request and its callback to
 * finish. One test shows that an empty container number stops the commit with a toast and sends
 * nothing. The other shows that the trimmed container number and the seal number reach the report
 * body and come back as the activity's OK result.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CommonStringBean;
import com.velbera.truckmarket.ui.model.JobListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Reporting a container number: the empty number is refused, a filled one is sent and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmContainerActivityTest {

    /**
     * Path under which the report request is looked up in the backend's record.
     */
    private static final String REPORT = "action/reportContainerNumber";
    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        // This must be set before any activity is built so that requests go to this backend.
        // tearDown clears it again, together with the executor.
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    /** The intent ConfirmContainerActivity.start builds for "报箱号" (mode 0). */
    private ConfirmContainerActivity open() {
        // The job's jobid matches intent_id, so the body's jobid is J-7 whichever of the two
        // extras the activity reads.
        JobListBean job = new JobListBean();
        job.jobid = "J-7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmContainerActivity.class);
        intent.putExtra("intent_type", 0);
        intent.putExtra("intent_id", "J-7");
        intent.putExtra("work_detail", job);
        return Robolectric.buildActivity(ConfirmContainerActivity.class, intent).setup().get();
    }

    @Test
    public void emptyContainerNumberIsRefusedAndNothingSent() {
        ConfirmContainerActivity activity = open();
        activity.findViewById(R.id.btn_commit).performClick();
        // Runs the posted toast and click handling before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入箱号！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests(REPORT).isEmpty());
        // The screen stays open, so the user can still type the number.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void containerAndSealNumbersAreSentAndHandedBack() {
        ConfirmContainerActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_container_no)).setText(" TGHU1234567 ");
        ((EditText) activity.findViewById(R.id.et_seal_no)).setText("S-88");
        // The spaces around " TGHU1234567 " must be stripped: both the request body and the
        // handed-back bean expect TGHU1234567.
        activity.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String body = backend.requests(REPORT).get(0).body;
        assertTrue(body, body.contains("\"containernumber\":\"TGHU1234567\""));
        assertTrue(body, body.contains("\"sealsnumber\":\"S-88\""));
        assertTrue(body, body.contains("\"jobid\":\"J-7\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries a CommonStringBean under intent_data. Field one holds the container
        // number and field two the seal number.
        CommonStringBean handedBack = shadowOf(activity).getResultIntent().getParcelableExtra("intent_data");
        assertEquals("TGHU1234567", handedBack.one);
        assertEquals("S-88", handedBack.two);
    }
}
