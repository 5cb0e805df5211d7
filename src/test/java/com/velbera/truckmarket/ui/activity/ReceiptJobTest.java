/*
 * Checks the receipt and data supplement screens against the test backend. setUp starts
 * StartSupport, calls atTheYard, queues an upload answer naming p/1.jpg and a sign answer, and
 * builds AddPhotoFragmentTest.HostActivity as the caller. Each test starts a screen from host and
 * builds it from the recorded intent with next. It then fills the screen, commits, and inspects
 * the action/sign body. Results go back to host through receiveResult, and the listener stores its
 * flag in told.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.poisearch.PoiSearch;
import com.huawei.hms.hmsscankit.ScanUtil;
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

/** A driver signs the receipt of a delivered job, signs off a bulk-cargo unload, supplements data. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptJobTest {

    private final StartSupport support = new StartSupport();
    private AppActivity host;
    /**
     * A one-element array, so the anonymous listeners can write to it; each test instance gets a
     * fresh one set to false.
     */
    private final boolean[] told = new boolean[1];

    @Before
    public void setUp() throws Exception {
        support.start();
        StartSupport.atTheYard();
        support.backend.answer("common/uploadWatermark", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"p/1.jpg\"}}");
        support.backend.answer("action/sign", "{\"code\":\"0\",\"message\":\"ok\",\"data\":\"S1\"}");
        host = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ScanUtil.setTestScanResult(null);
        PoiSearch.setTestPois(null);
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    /**
     * Job J-30 with delivery point Hankou Yard at 30.6, 114.3 and isallowpicture 0. Tests change
     * fields only on their own copy.
     */
    private static JobListBean job() {
        JobListBean job = new JobListBean();
        job.jobid = "J-30";
        job.isallowpicture = 0;
        job.deliverylatitude = 30.6;
        job.deliverylongitude = 114.3;
        job.deliveryplace = "Hankou Yard";
        return job;
    }

    /**
     * Builds the screen from the host's next started intent, so the extras from start reach it,
     * then lets queued work run.
     */
    private <T extends AppActivity> T next(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        StartSupport.run(300);
        return screen;
    }

    @Test
    public void receiptIsSignedWithScannedNumberAndTwoPhotos() throws Exception {
        support.backend.answer("action/signUploadComparison",
                "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"isSuccess\":1,\"message\":\"识别通过\"}}");
        // Type 1 with a listener that copies the reported success into told.
        SubmitReceiptActivity.start(host, 1, job(), new SubmitReceiptActivity.OnSubmitFinishListener() {
            @Override
            public void onResult(boolean success) {
                told[0] = success;
            }
        });
        SubmitReceiptActivity receipt = next(SubmitReceiptActivity.class);
        String address = ((TextView) receipt.findViewById(R.id.tv_location_address)).getText().toString();
        // The shown address comes from the located place; the supplement test instead sees the
        // job's deliveryplace.
        assertTrue(address, address.contains("Jiefang Rd 1"));

        // The scanned text R-100 must end up as receiptnumber.
        ScanUtil.setTestScanResult("R-100");
        receipt.findViewById(R.id.iv_scan_receipt).performClick();
        StartSupport.run(100);
        // Two photos, each uploaded and answered as p/1.jpg, which signPicPath joins with a
        // semicolon.
        TallyingJobTest.takePhoto(receipt, R.id.fcv_logistics_add_photo);
        TallyingJobTest.takePhoto(receipt, R.id.fcv_receipt_add_photo);
        receipt.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(300);

        // A comparison request naming J-30 is sent in addition to the sign request.
        assertTrue(support.backend.requests("action/signUploadComparison").get(0).body.contains("J-30"));
        String body = support.backend.requests("action/sign").get(0).body;
        assertTrue(body, body.contains("\"receiptnumber\":\"R-100\""));
        assertTrue(body, body.contains("\"signPicPath\":\"p/1.jpg;p/1.jpg\""));
        // type 1 matches the type passed to start.
        assertTrue(body, body.contains("\"type\":1"));
        // Passing the receipt's result to host is what runs the listener.
        shadowOf(host).receiveResult(receipt.getIntent(), shadowOf(receipt).getResultCode(), shadowOf(receipt).getResultIntent());
        assertTrue(told[0]);
    }

    @Test
    public void bulkCargoUnloadIsSignedOffWithThePickedUpWeight() throws Exception {
        // The answer gives loading weight 30 and a load photo, p/load.jpg. The weight is
        // prefilled, and the photo comes first in signPicPath.
        support.backend.answer("action/getPickGoodsCommitDetail",
                "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"loadingweight\":\"30\",\"containerPicPath\":\"p/load.jpg\"}}");
        JobListBean job = job();
        job.isallprocess = 1;
        DataSupplementActivity.start(host, 1, false, job, new DataSupplementActivity.OnSubmitFinishListener() {
            @Override
            public void onSubmitSuccess(boolean refresh) {
                told[0] = refresh;
            }
        });
        DataSupplementActivity unload = next(DataSupplementActivity.class);
        assertEquals("30", ((EditText) unload.findViewById(R.id.et_loading_weight)).getText().toString());
        ((EditText) unload.findViewById(R.id.et_unloading_weight)).setText("29.5");
        TallyingJobTest.takePhoto(unload, R.id.fcv_unload_add_photo);
        unload.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(300);

        String body = support.backend.requests("action/sign").get(0).body;
        // The load photo comes first, then the new unload photo. The body also carries the typed
        // weight and isIgnoreSign 1.
        assertTrue(body, body.contains("\"signPicPath\":\"p/load.jpg;p/1.jpg\""));
        assertTrue(body, body.contains("\"unloadingweight\":\"29.5\"") && body.contains("\"isIgnoreSign\":1"));
        // Returns the unload screen's result to host so the listener can record refresh.
        shadowOf(host).receiveResult(unload.getIntent(), shadowOf(unload).getResultCode(), shadowOf(unload).getResultIntent());
        assertTrue(told[0]);
    }

    @Test
    public void dataSupplementWithoutPhotosIsNotSent() {
        JobListBean job = job();
        job.signLoadNo = "R-7";
        // Type 0 with signLoadNo R-7 and no listener. The screen shows the job's deliveryplace and
        // refuses to commit without the logistics photo.
        SubmitReceiptActivity.start(host, 0, job, null);
        SubmitReceiptActivity supplement = next(SubmitReceiptActivity.class);
        assertEquals("Hankou Yard", ((TextView) supplement.findViewById(R.id.tv_location_address)).getText().toString());
        supplement.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(100);
        assertEquals("请拍摄物流回单照片！", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("action/sign").isEmpty());
    }

    @Test
    public void aReceiptWithoutNumberIsNotSent() {
        // Type 1 with no scanned or typed number: commit shows a toast and no sign request is
        // recorded.
        SubmitReceiptActivity.start(host, 1, job(), null);
        SubmitReceiptActivity receipt = next(SubmitReceiptActivity.class);
        receipt.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(100);
        assertEquals("请输入或扫描签收单号！", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("action/sign").isEmpty());
    }
}
