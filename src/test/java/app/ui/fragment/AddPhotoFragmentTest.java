/*
 * Drives AddPhotoFragment end to end inside HostActivity. setUp starts a local backend and points
 * the host property at it. It runs EasyHttp tasks on the calling thread, grants storage and
 * camera, and serves two real PNG files through a media provider. Picks go through a real
 * ImageSelectActivity, whose result is handed back to the host by Robolectric. The tests check
 * uploads, the listed URLs, deletion, cancelling and the preview indicator. Uploads may finish off
 * the main thread, so waitForUploads polls the backend while idling the main looper.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;
import com.velbera.truckmarket.ui.model.AddPhotoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import server.BackendStandIn;

/** The shared photo panel: pictures chosen in the image selector are compressed, uploaded and listed; one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoFragmentTest {

    private final BackendStandIn backend = new BackendStandIn();
    private final MediaProvider media = new MediaProvider();
    private AppActivity host;
    private AddPhotoFragment fragment;

    /** A form screen embedding the panel, as the form screens do. */
    public static class HostActivity extends AppActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    /** The device's media store, holding the pictures the test puts there. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Starts empty and is filled in setUp; each row carries only a file path.
         */
        List<String> paths = Collections.emptyList();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the caller's projection, but each row holds one value, so the query
            // suits a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend.start();
        // Makes requests from the app code go to this backend's host; tearDown clears the
        // property.
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // Runs EasyHttp tasks inline; tearDown resets the executor to null.
        EasyHttp.setExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front keeps permission prompts out of the picking flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered under the "media" authority, so media-store queries from the selector land
        // here.
        ShadowContentResolver.registerProviderInternal("media", media);
        media.paths = Arrays.asList(picture(app, "one.png"), picture(app, "two.png"));

        AddPhotoBean bean = new AddPhotoBean();
        // Enables picking without a watermark, for up to three photos.
        bean.isNeedSelectPhoto = true;
        bean.isAddWatermark = false;
        bean.maxPhotoNum = 3;
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        fragment = AddPhotoFragment.newInstance(bean);
        // commitNow attaches the fragment synchronously, and the idle that follows runs any work
        // it posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void twoPicturesAreUploadedAndListedAndOneIsDeleted() throws Exception {
        // The two queued replies are used in order, one per upload.
        backend.enqueue("common/upload", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"photo/a.jpg\"}}");
        backend.enqueue("common/upload", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"photo/b.jpg\"}}");

        // Each pick waits for its upload before the next, so reply a pairs with one.png and reply
        // b with two.png.
        pickInSelector(0);
        waitForUploads(1);
        pickInSelector(1);
        waitForUploads(2);

        assertEquals(Arrays.asList("photo/a.jpg", "photo/b.jpg"), fragment.getPhotoUrls());
        assertEquals("photo/a.jpg;photo/b.jpg", fragment.getPhotoUrlsString());
        // The upload bodies hold the file names, proving the order of the two uploads.
        assertTrue(backend.requests("common/upload").get(0).body.contains("one"));
        assertTrue(backend.requests("common/upload").get(1).body.contains("two"));
        // Two photos and the take-photo button.
        assertEquals(3, photoList().getAdapter().getItemCount());

        // Tap the first photo, choose "delete" in the menu and confirm.
        clickRow(0);
        // The menu is in the newest dialog, not the host window.
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_menu_items);
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button is found through the host, so the dialog must be attached to its
        // window.
        host.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, backend.requests("common/deleteFile").size());
        assertTrue(backend.requests("common/deleteFile").get(0).toString().contains("a.jpg"));
        assertEquals(Collections.singletonList("photo/b.jpg"), fragment.getPhotoUrls());
        // Deletion drops the count from three rows to two.
        assertEquals(2, photoList().getAdapter().getItemCount());
    }

    @Test
    public void cancellingTheSelectorLeavesThePanelAsItWas() {
        // With no photos, row 0 is the add button, so this opens the selector.
        clickRow(0);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity selector = Robolectric.buildActivity(ImageSelectActivity.class, request.intent).setup().get();
        // Backing out finishes the selector with its own result code and no picks.
        selector.onBackPressed();
        shadowOf(host).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.getPhotoUrls().isEmpty());
        assertEquals(1, photoList().getAdapter().getItemCount());
        assertTrue(backend.requests("common/upload").isEmpty());
    }

    @Test
    public void previewOpensAtTheChosenPicture() {
        // Index 1 of three pictures, shown one-based as "2/3".
        ImagePreviewActivity.start(host, Arrays.asList("a.jpg", "b.jpg", "c.jpg"), 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_image_preview_indicator)).getText().toString());
    }

    private void pickInSelector(int position) {
        // The add button is always the last row, after any photos.
        clickRow(photoList().getAdapter().getItemCount() - 1);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(request);
        ImageSelectActivity selector = Robolectric.buildActivity(ImageSelectActivity.class, request.intent).setup().get();
        RecyclerView list = selector.findViewById(R.id.rv_image_select_list);
        // measure(0, 0) passes UNSPECIFIED specs; layout then gives the list 1000 × 2000, so the
        // rows get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The title bar's right view confirms the choice; isFinishing shows the selector closed
        // with its result.
        selector.getTitleBar().getRightView().performClick();
        assertTrue(selector.isFinishing());
        // Passes the selector's result code and data to the host, as the answer to the request it
        // started.
        shadowOf(host).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForUploads(int count) throws InterruptedException {
        // Polls at most 200 times, 20 ms apart (about 4 s). Each pass idles the main looper to run
        // callbacks posted from the upload, and polling stops once count requests have arrived.
        for (int i = 0; i < 200 && backend.requests("common/upload").size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs the callbacks of the last upload before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, backend.requests("common/upload").size());
    }

    private RecyclerView photoList() {
        return fragment.getView().findViewById(R.id.rv_photo);
    }

    private void clickRow(int position) {
        RecyclerView list = photoList();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String picture(Application app, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Writes a real 40 × 30 RGB PNG, so the compressor has an actual image file to read.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }
}
