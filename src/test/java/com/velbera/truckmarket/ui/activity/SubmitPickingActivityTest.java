/*
 * Opens SubmitPickingActivity in correction mode (intent_type 3) for job J-5, while the local
 * backend answers the detail lookup with an earlier report. The test checks that the fields are
 * filled from that answer and changes the container number. It then commits and reads the recorded
 * finishLoading body. The body must keep the report id, carry the new number and the type, and the
 * screen must set RESULT_OK.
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
import com.velbera.truckmarket.ui.model.JobListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendStandIn;

/** Correcting a picking report sent back: the sent values are loaded, changed and sent again. */
@RunWith(RobolectricTestRunner.class)
public class SubmitPickingActivityTest {

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        // The app finds the backend through the host system property, so it is set right after
        // start and cleared in tearDown.
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // Runs EasyHttp callbacks inline on the calling thread, so one idle of the main looper is
        // enough for the load and for the commit.
        EasyHttp.setExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void sentBackPickingIsLoadedCorrectedAndSent() {
        // The id P-1 must come back in the resent body, showing the correction updates this report
        // instead of creating a new one.
        backend.answer("action/getFinishLoadingDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":"
                + "{\"id\":\"P-1\",\"loadnumber\":\"L-9\",\"containernumber\":\"OLD123\",\"sealsnumber\":\"S-1\"}}");
        JobListBean job = new JobListBean();
        job.jobid = "J-5";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitPickingActivity.class);
        // This intent type is also what the body's type field must carry when the report is sent
        // again.
        intent.putExtra("intent_type", 3);
        intent.putExtra("work_detail", job);
        SubmitPickingActivity activity = Robolectric.buildActivity(SubmitPickingActivity.class, intent).setup().get();
        // Runs the posted detail load so the fields are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        EditText containerNo = activity.findViewById(R.id.et_container_no);
        assertEquals("OLD123", containerNo.getText().toString());
        assertEquals("L-9", ((EditText) activity.findViewById(R.id.et_load_no)).getText().toString());
        containerNo.setText("NEW456");
        activity.findViewById(R.id.btn_commit).performClick();
        // Runs the commit's request and result handling before the recorded body is checked.
        shadowOf(Looper.getMainLooper()).idle();

        String body = backend.requests("action/finishLoading").get(0).body;
        assertTrue(body, body.contains("\"id\":\"P-1\""));
        assertTrue(body, body.contains("\"containernumber\":\"NEW456\""));
        assertTrue(body, body.contains("\"type\":3"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
