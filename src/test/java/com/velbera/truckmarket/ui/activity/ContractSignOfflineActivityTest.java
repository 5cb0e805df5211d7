/*
 * Covers offline contract signing. ContractSignOfflineActivity loads the contract detail, and its
 * upload row starts ContractUploadActivity for a result. Documents picked on that screen are
 * uploaded through common/upload. Saving the upload screen in type 1 only hands the files back;
 * contract/sign is sent only when the signing screen's own commit is pressed. The remaining tests
 * cover a photo-only contract, signing before any upload, and a type 9 contract on the upload
 * screen in type 0 without its photo.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.ContractBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import server.BackendStandIn;

/** A paper contract is read, the signed copy uploaded, and the signing sent. */
@RunWith(RobolectricTestRunner.class)
public class ContractSignOfflineActivityTest {

    /**
     * Default detail: one contract file, files required and photos not, at most two files, none
     * uploaded yet. The photo test rewrites the text "isNeedPhoto":0,"isNeedFile":1 literally, so
     * those two keys must stay adjacent in this order.
     */
    private static final String DETAIL = "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"id\":\"c1\",\"type\":\"1\","
            + "\"contractPathFile\":[{\"url\":\"http://files/c1.pdf\",\"previewUrl\":\"http://files/c1.html\",\"name\":\"c1.pdf\"}],"
            + "\"uploadFile\":{\"isNeedPhoto\":0,\"isNeedFile\":1,\"fileMaxNum\":2,\"uploadFiles\":[]}}}";

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // Each EasyHttp task runs on the calling thread, so requests complete within a click plus
        // a looper idle.
        EasyHttp.setExecutor(Runnable::run);
        // Registered before any screen opens, because the signing screen requests the detail while
        // it starts. Tests that need another detail answer again before opening, and that later
        // answer is the one served.
        backend.answer("contract/getContractDetail", DETAIL);
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    private ContractSignOfflineActivity openSigning() {
        ContractBean contract = new ContractBean();
        contract.id = "c1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractSignOfflineActivity.class)
                .putExtra("intent_data", (android.os.Parcelable) contract);
        ContractSignOfflineActivity activity = Robolectric.buildActivity(ContractSignOfflineActivity.class, intent).setup().get();
        // Lets the detail answer be applied before the test interacts with the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signedContractIsUploadedThenSigned() {
        ContractSignOfflineActivity signing = openSigning();
        assertTrue(backend.requests("contract/getContractDetail").get(0).query.contains("c1"));

        // The upload row opens the upload screen for a plain save (type 1).
        signing.findViewById(R.id.ll_upload_contract).performClick();
        ShadowActivity.IntentForResult toUpload = shadowOf(signing).getNextStartedActivityForResult();
        assertEquals(ContractUploadActivity.class.getName(), toUpload.intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(1, toUpload.intent.getIntExtra("intent_type", -1));

        ContractUploadActivity upload = Robolectric.buildActivity(ContractUploadActivity.class, toUpload.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pickAndUpload(upload, "signed.pdf");
        // One picked document must cause exactly one upload request.
        assertEquals(1, backend.requests("common/upload").size());
        String body = saveAndSign(signing, toUpload, upload);
        assertTrue(body, body.contains("\"c1\""));
        assertTrue(body, body.contains("http://files/signed.pdf"));
    }

    @Test
    public void photoOnlyContractIsSignedWithItsPhotos() {
        // After the replace, the detail asks for photos only (isNeedPhoto 1, isNeedFile 0) and
        // allows up to three of them.
        backend.answer("contract/getContractDetail", DETAIL.replace("\"isNeedPhoto\":0,\"isNeedFile\":1", "\"isNeedPhoto\":1,\"isNeedFile\":0,\"photoMaxNum\":3"));
        ContractSignOfflineActivity signing = openSigning();
        signing.findViewById(R.id.ll_upload_contract).performClick();
        ShadowActivity.IntentForResult toUpload = shadowOf(signing).getNextStartedActivityForResult();
        ContractUploadActivity upload = Robolectric.buildActivity(ContractUploadActivity.class, toUpload.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pickAndUpload(upload, "page1.jpg");
        pickAndUpload(upload, "page2.jpg");
        String body = saveAndSign(signing, toUpload, upload);
        // The two uploaded URLs are joined in pick order with ";" and sent as uploadPhotos.
        assertTrue(body, body.contains("\"uploadPhotos\":\"http://files/page1.jpg;http://files/page2.jpg\""));
    }

    /** The add button of the upload screen: a document picked and uploaded. */
    private void pickAndUpload(ContractUploadActivity upload, String name) {
        upload.findViewById(R.id.tv_upload_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        // The add button must open a system content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://docs/" + name);
        // The picked URI is backed by three bytes on the content resolver, so the upload has data
        // to read.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        backend.answer("common/upload", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"" + name + "\",\"url\":\"http://files/" + name + "\"}}");
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the upload screen (type 1 sends nothing), then signs; returns the signing request's body. */
    private String saveAndSign(ContractSignOfflineActivity signing, ShadowActivity.IntentForResult toUpload, ContractUploadActivity upload) {
        upload.findViewById(R.id.btn_commit).performClick();
        // In type 1 the save finishes with RESULT_OK, and no sign request has been sent yet.
        assertTrue(upload.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertTrue(backend.requests("contract/sign").isEmpty());

        // The upload screen's result intent is fed back to the signing screen, which must then
        // mark the contract as uploaded with 已上传.
        shadowOf(signing).receiveResult(toUpload.intent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        assertEquals("已上传", ((TextView) signing.findViewById(R.id.tv_upload)).getText().toString());

        signing.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only this commit sends contract/sign. The signing screen then finishes with RESULT_OK.
        assertTrue(signing.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signing).getResultCode());
        return backend.requests("contract/sign").get(0).body;
    }

    @Test
    public void signingBeforeUploadingWarnsAndSendsNothing() {
        ContractSignOfflineActivity signing = openSigning();
        signing.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no upload, the commit only shows a toast, and no sign request is sent.
        assertEquals("签署合同未上传，请先上传合同！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("contract/sign").isEmpty());
    }

    @Test
    public void affiliationContractNeedsItsPhotoBeforeSigning() {
        // A type 9 detail with no uploadFile block.
        backend.answer("contract/getContractDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"id\":\"c9\",\"type\":\"9\"}}");
        ContractBean contract = new ContractBean();
        contract.id = "c9";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractUploadActivity.class)
                .putExtra("intent_data", (android.os.Parcelable) contract).putExtra("intent_type", 0);
        ContractUploadActivity upload = Robolectric.buildActivity(ContractUploadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // In type 0 the upload screen commits and signs in one step, as its button label shows.
        assertEquals("上传并签署", ((TextView) upload.findViewById(R.id.btn_commit)).getText().toString());

        upload.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the required photo the commit is refused with a toast, and nothing is signed.
        assertEquals("请上传挂靠协议或车主声明照片！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("contract/sign").isEmpty());
    }
}
