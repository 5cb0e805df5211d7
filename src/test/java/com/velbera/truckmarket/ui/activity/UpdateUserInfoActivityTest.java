/*
 * Drives the profile edit screen in Robolectric against a local backend. setUp starts the backend
 * and publishes its host under BackendStandIn.HOST_PROPERTY. It also makes EasyHttp run each task
 * at once on the submitting thread, grants storage and camera, provides a 50 by 50 picture, and
 * seeds cache_user with an old name, an empty avatar, sex 1 and birthday 0. The test first commits
 * without an avatar and expects a refusal. It then uploads an avatar and changes the name, sex and
 * birthday, and checks both the request body and the cache. idle() advances the clock 10 ms and
 * then drains the main looper.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.http.EasyHttp;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendStandIn;

/** Editing the profile: avatar from the image selector, name, sex and birthday sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {

    private final BackendStandIn backend = new BackendStandIn();

    /** The device's media store with one picture. */
    public static class MediaProvider extends ContentProvider {
        /**
         * This value fills the single row of every query result.
         */
        String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has the caller's columns and one row with one value, so it fits a
            // projection of one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report 0 rows.
         */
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
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // An executor that runs each task immediately on the submitting thread; tearDown resets it
        // to null.
        EasyHttp.setExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        StartSupport.providePicture("face.png", 50, 50);
        MMKV cache = MMKV.mmkvWithID("cache_user");
        cache.encode("cache_nickname", "Old Name");
        // An empty avatar makes the first commit stop with the avatar toast.
        cache.encode("cache_avatar", "");
        cache.encode("cache_sex", 1);
        cache.encode("cache_birthday", 0L);
    }

    @After
    public void tearDown() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void newAvatarNameSexAndBirthdayAreSentAndKept() throws Exception {
        backend.answer("common/upload", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"fileName\":\"avatar/me.jpg\"}}");
        UpdateUserInfoActivity activity = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.et_user_name);
        assertEquals("Old Name", name.getText().toString());

        // No avatar yet: the app asks for one and sends nothing.
        activity.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals("请上传头像！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("driver/driverInfoUpdate").isEmpty());

        // Avatar menu, "choose avatar", then the picture in the selector.
        Thread.sleep(1100);
        activity.findViewById(R.id.iv_my_avatar).performClick();
        idle();
        // Child 0 of the avatar menu list is the entry that opens the image selector.
        ViewGroup menu = activity.findViewById(R.id.xpopup_list);
        menu.getChildAt(0).performClick();
        idle();
        StartSupport.selectFirstImage(activity);
        // Waits in real time, at most 200 rounds of 20 ms, until the avatar upload is recorded,
        // idling the looper each round.
        for (int i = 0; i < 200 && backend.requests("common/upload").isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        assertEquals(1, backend.requests("common/upload").size());

        // The leading and trailing spaces are dropped: the body and the cache both hold "New
        // Name".
        name.setText("  New Name ");
        ((SwitchButton) activity.findViewById(R.id.sb_sex)).setChecked(false);
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_user_birthday).performClick();
        idle();
        // The latest dialog is the date picker. Setting 1990-05-20 and pressing OK gives the label
        // "1990年5月20日".
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        picker.getWheelLayout().setDefaultValue(DateEntity.target(1990, 5, 20));
        picker.getOkView().performClick();
        idle();
        assertEquals("1990年5月20日", ((TextView) activity.findViewById(R.id.tv_user_birthday)).getText().toString());

        Thread.sleep(1100);
        activity.findViewById(R.id.btn_commit).performClick();
        idle();

        String body = backend.requests("driver/driverInfoUpdate").get(0).body;
        assertTrue(body, body.contains("\"userName\":\"New Name\""));
        assertTrue(body, body.contains("\"avatar\":\"avatar/me.jpg\""));
        assertTrue(body, body.contains("\"sex\":0"));
        MMKV cache = MMKV.mmkvWithID("cache_user");
        assertEquals("New Name", cache.decodeString("cache_nickname"));
        assertEquals("avatar/me.jpg", cache.decodeString("cache_avatar"));
        assertEquals(0, cache.decodeInt("cache_sex", 1));
        // The body's birth value is compared with the cached long, so the check does not depend on
        // the time zone.
        assertTrue(body, body.contains("\"birth\":" + cache.decodeLong("cache_birthday", 0)));
    }

    /**
     * Advances the clock 10 ms, then runs everything queued on the main looper.
     */
    private static void idle() {
        SystemClock.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
