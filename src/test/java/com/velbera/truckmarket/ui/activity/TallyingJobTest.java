/*
 * Tests tallying a container job from a plain host activity through SubmitTallyingActivity's start
 * method. The main test scans the box number, adds detail rows through AddTallyingDetailsActivity,
 * takes photos through CameraActivity and commits. Each detail row is sent to
 * action/addTallyingDetail when it is added, and the tally body must then list the ids the backend
 * gave back. The other tests cover a commit without rows, a fractional piece count, and saving a
 * loaded tally to the cache_tallying store. setUp grants permissions and fixes the location and
 * place search at the yard; tearDown clears those test hooks and the scan result so none carries
 * into the next test.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.poisearch.PoiSearch;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.TallyingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import app.common.MapUtils;
import app.ui.fragment.AddPhotoFragmentTest;

/** A driver tallies the goods of a container job: box scanned, two detail rows, photos. */
@RunWith(RobolectricTestRunner.class)
public class TallyingJobTest {

    private final StartSupport support = new StartSupport();
    private AppActivity host;
    /**
     * A one-element array lets the anonymous callback in openTally store the retry flag onSuccess
     * receives.
     */
    private final boolean[] told = new boolean[1];

    @Before
    public void setUp() throws Exception {
        support.start();
        StartSupport.atTheYard();
        // Every photo upload gets the same file name, which is why the tally body expects
        // containerpic1 to be p/1.jpg.
        support.backend.answer("common/uploadWatermark", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"p/1.jpg\"}}");
        // The fragment test's host activity serves as a caller that can start the tally screen and
        // receive its result.
        host = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ScanUtil.setTestScanResult(null);
        PoiSearch.setTestPois(null);
        AMapLocationClient.setTestLocation(null);
        support.stop();
    }

    private SubmitTallyingActivity openTally() {
        JobListBean job = new JobListBean();
        job.jobid = "J-29";
        job.isallowpicture = 0;
        // The callback only records retry; the main test asserts it is true once the result is
        // handed back.
        SubmitTallyingActivity.start(host, 0, 0, job, new SubmitTallyingActivity.ResultCallback() {
            @Override
            public void onSuccess(boolean retry) {
                told[0] = retry;
            }
        });
        // start launches through the host, so the screen is built from the intent the host
        // started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SubmitTallyingActivity tally = Robolectric.buildActivity(SubmitTallyingActivity.class, intent).setup().get();
        // Gives the location fix and place search time to fill in the address.
        StartSupport.run(300);
        return tally;
    }

    @Test
    public void goodsAreTalliedWithTwoDetailRowsAndSent() throws Exception {
        // Queued answers are consumed in order, so the first detail row gets D1 and the second D2;
        // answer gives the same reply to every addTallying call.
        support.backend.enqueue("action/addTallyingDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":\"D1\"}");
        support.backend.enqueue("action/addTallyingDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":\"D2\"}");
        support.backend.answer("action/addTallying", "{\"code\":\"0\",\"message\":\"ok\",\"data\":\"T1\"}");
        SubmitTallyingActivity tally = openTally();
        String address = ((TextView) tally.findViewById(R.id.tv_location_address)).getText().toString();
        // The address comes from the place search result set by atTheYard.
        assertTrue(address, address.contains("Jiefang Rd 1"));

        // The next scan returns this box number, which the scan icon writes into the box field.
        ScanUtil.setTestScanResult("TGHU1234567");
        tally.findViewById(R.id.iv_scan_box).performClick();
        StartSupport.run(100);
        assertEquals("TGHU1234567", ((EditText) tally.findViewById(R.id.et_box_no)).getText().toString());
        ((EditText) tally.findViewById(R.id.et_seal_no)).setText("S-77");

        // A null tray makes addDetail scan the tray, which yields P-01; the second row types P-02.
        addDetail(tally, null, "Steel", "3", "2.5", "40");
        addDetail(tally, "P-02", "Copper", "1", "0.5", "9");
        RecyclerView rows = tally.findViewById(R.id.rv_list);
        // Each row that came back from the detail screen is one adapter item.
        assertEquals(2, rows.getAdapter().getItemCount());

        // A photo is taken in both the before and the after panels before committing.
        takePhoto(tally, R.id.fcv_tallying_before_add_photo);
        takePhoto(tally, R.id.fcv_tallying_after_add_photo);
        tally.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(300);

        String body = support.backend.requests("action/addTallying").get(0).body;
        assertTrue(body, body.contains("\"jobid\":\"J-29\""));
        assertTrue(body, body.contains("\"containerno\":\"TGHU1234567\""));
        assertTrue(body, body.contains("\"sealNumber\":\"S-77\""));
        assertTrue(body, body.contains("\"containerpic1\":\"p/1.jpg\""));
        // The detail ids must appear in the order the rows were added.
        assertTrue(body, body.contains("[\"D1\",\"D2\"]"));
        String first = support.backend.requests("action/addTallyingDetail").get(0).body;
        // The first detail request carries the scanned tray and the piece count as the string "3".
        assertTrue(first, first.contains("\"trayno\":\"P-01\"") && first.contains("\"cargonumbers\":\"3\""));
        assertTrue(tally.isFinishing());
        // Handing the result to the host invokes the callback, which sets told[0].
        shadowOf(host).receiveResult(intentOf(tally), shadowOf(tally).getResultCode(), shadowOf(tally).getResultIntent());
        assertTrue(told[0]);
    }

    @Test
    public void aTallyWithoutDetailRowsIsNotSent() throws Exception {
        SubmitTallyingActivity tally = openTally();
        ((EditText) tally.findViewById(R.id.et_box_no)).setText("TGHU1234567");
        ((EditText) tally.findViewById(R.id.et_seal_no)).setText("S-77");
        // Commits with a box and a seal but no detail rows.
        tally.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(100);
        // The commit is refused with a toast asking for detail records, and nothing reaches
        // addTallying.
        assertEquals("请填写理货详情记录！", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("action/addTallying").isEmpty());
        // The empty view stays visible because the row list has no items.
        assertTrue(tally.findViewById(R.id.tv_empty_view).isShown());
    }

    @Test
    public void aFractionalPieceCountIsRefusedAndNotSent() {
        SubmitTallyingActivity tally = openTally();
        tally.findViewById(R.id.iv_add_tallying).performClick();
        ShadowActivity.IntentForResult request = shadowOf(tally).getNextStartedActivityForResult();
        AddTallyingDetailsActivity detail = Robolectric.buildActivity(AddTallyingDetailsActivity.class, request.intent).setup().get();
        StartSupport.run(100);
        ((EditText) detail.findViewById(R.id.et_tray_no)).setText("P-03");
        ((EditText) detail.findViewById(R.id.et_goods_name)).setText("Steel");
        ((EditText) detail.findViewById(R.id.et_goods_num)).setText("1.5");
        detail.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(100);
        assertEquals("请输入货物件数！", ShadowToast.getTextOfLatestToast());
        assertTrue(support.backend.requests("action/addTallyingDetail").isEmpty());
        // The detail screen stays open and sends no detail request.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aLoadedTallyIsSavedWithTheServersPlaceConverted() {
        // The loaded tally carries an address and the server's latitude 30.6 and longitude 114.3.
        support.backend.answer("action/getTallyingInfo", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"id\":\"T9\","
                + "\"jobid\":\"J-39\",\"tallyaddress\":\"Hankou Yard\",\"tallylatitude\":30.6,\"tallylongitude\":114.3}}");
        JobListBean job = new JobListBean();
        job.jobid = "J-39";
        // Intent type 3 loads the existing tally; no callback is needed because no result is
        // checked.
        SubmitTallyingActivity.start(host, 3, 0, job, null);
        SubmitTallyingActivity tally = Robolectric.buildActivity(SubmitTallyingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        StartSupport.run(300);
        assertEquals("Hankou Yard", ((TextView) tally.findViewById(R.id.tv_location_address)).getText().toString());
        tally.findViewById(R.id.btn_save).performClick();
        // Saving writes a TallyingBean under the job id as key into the cache_tallying store.
        TallyingBean saved = MMKV.mmkvWithID("cache_tallying").decodeParcelable("J-39", TallyingBean.class, null);
        // The saved longitude must exactly equal MapUtils.convertBaiduToMap applied to lon 114.3
        // and lat 30.6, so saving converts the server's point instead of storing it as loaded.
        assertEquals(MapUtils.convertBaiduToMap(114.3, 30.6, tally).get("lon"), saved.tallylongitude, 0);
    }

    /** Opens the detail screen from the add button, fills it in and brings its row back. */
    private void addDetail(SubmitTallyingActivity tally, String tray, String name, String num, String volume, String weight)
            throws Exception {
        // The add button starts the detail screen for a result, and its request intent is kept for
        // handing the row back.
        tally.findViewById(R.id.iv_add_tallying).performClick();
        ShadowActivity.IntentForResult request = shadowOf(tally).getNextStartedActivityForResult();
        AddTallyingDetailsActivity detail = Robolectric.buildActivity(AddTallyingDetailsActivity.class, request.intent).setup().get();
        StartSupport.run(100);
        if (tray == null) {
            ScanUtil.setTestScanResult("P-01");
            detail.findViewById(R.id.iv_scan_tray).performClick();
            StartSupport.run(100);
        } else {
            ((EditText) detail.findViewById(R.id.et_tray_no)).setText(tray);
        }
        ((EditText) detail.findViewById(R.id.et_goods_name)).setText(name);
        ((EditText) detail.findViewById(R.id.et_goods_num)).setText(num);
        ((EditText) detail.findViewById(R.id.et_goods_volume)).setText(volume);
        ((EditText) detail.findViewById(R.id.et_goods_weight)).setText(weight);
        // The photo is taken on the detail screen's own panel before its commit.
        takePhoto(detail, R.id.fcv_goods_add_photo);
        detail.findViewById(R.id.btn_commit).performClick();
        StartSupport.run(300);
        // A finishing detail screen shows its commit was accepted and a result was set.
        assertTrue(detail.isFinishing());
        // Delivers the new row to the tally screen with the original request intent.
        shadowOf(tally).receiveResult(request.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        StartSupport.run(100);
    }

    /**
     * A single static folder shared by every takePhoto call in the run, so the storage root never
     * changes between tests.
     */
    private static final Path STORAGE = new File(System.getProperty("java.io.tmpdir"), "truckmarket-storage").toPath();

    /** Taps the take-photo tile of the panel in this container; the camera screen and the device camera write a picture. */
    static void takePhoto(Activity screen, int containerId) throws Exception {
        // As on a device, DCIM lies under the storage root the FileProvider names, and that root
        // stays one folder for the run (FileProvider keeps the roots it read first).
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        // The public directory is the same root, so DCIM paths resolve under the folder the
        // FileProvider reads.
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
        RecyclerView photos = screen.findViewById(containerId).findViewById(R.id.rv_photo);
        photos.measure(0, 0);
        // Measuring and laying out the list creates view holders; without it,
        // findViewHolderForAdapterPosition finds nothing.
        photos.layout(0, 0, 1000, 2000);
        // The last item of the photo list is the take-photo tile.
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
        StartSupport.run(100);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The camera screen receives the file it must fill as the serializable "file" extra.
        File file = (File) camera.intent.getSerializableExtra("file");
        // The camera screen hands the device camera a content uri for the file, then passes its result on.
        ResolveInfo deviceCamera = new ResolveInfo();
        deviceCamera.activityInfo = new ActivityInfo();
        deviceCamera.activityInfo.packageName = "device.camera";
        deviceCamera.activityInfo.name = "device.camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the camera screen's capture
        // intent resolves to a device camera.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), deviceCamera);
        CameraActivity cameraScreen = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(cameraScreen).getNextStartedActivityForResult();
        // The device camera must be given a content uri, not a file path.
        assertEquals("content", ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        file.getParentFile().mkdirs();
        // Writes a 40 by 30 PNG to the requested file, as the device camera would.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        // The capture result goes to the camera screen first, and the camera screen's own result
        // code goes on to the screen that opened it.
        shadowOf(cameraScreen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(camera.intent, shadowOf(cameraScreen).getResultCode(), null);
        // Lets the watermark upload answer and the panel update.
        StartSupport.run(500);
    }

    private static Intent intentOf(Activity activity) {
        // The finished screen's own intent serves as the request intent when its result is
        // delivered to the host.
        return activity.getIntent();
    }
}
