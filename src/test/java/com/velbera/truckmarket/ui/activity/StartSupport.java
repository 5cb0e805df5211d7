package com.velbera.truckmarket.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.common.AgreementStore;
import server.BackendStandIn;

/** Test helper for the start-chain tests: the backend stand-in, clean stores, time and screens. */
public final class StartSupport {

    public final BackendStandIn backend = new BackendStandIn();

    public void start() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        EasyHttp.setExecutor(Runnable::run);
        MMKV.defaultMMKV().clearAll();
        MMKV.mmkvWithID("cache_user").clearAll();
        EasyConfig.getInstance().removeHeader("token");
        EasyConfig.getInstance().removeParam("token");
        // The agreement store is a process-wide singleton: a fresh install has not agreed yet.
        AgreementStore.getInstance(RuntimeEnvironment.getApplication()).setAgreementAccepted(false);
    }

    public void stop() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    /** Small dictionaries and global parameters of the splash's loads. */
    public void answerDictionaries() {
        backend.answer("general/getParamItemForCombo",
                "{\"code\":\"0\",\"message\":\"成功\",\"data\":[{\"text\":\"空闲\",\"value\":\"0\"},{\"text\":\"运输中\",\"value\":\"1\"}]}");
        backend.answer("general/getGlobalParameter", "{\"code\":\"0\",\"message\":\"成功\",\"data\":\"30\"}");
    }

    /** Lets posted work, animations and background loads run for about the given time. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the activity shows a view with this id, or gives up after about 10 s. */
    public static View await(Activity activity, int id) {
        for (int i = 0; i < 100; i++) {
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
            run(100);
        }
        throw new AssertionError("view not shown: " + activity.getResources().getResourceEntryName(id));
    }

    /**
     * Starts the splash from the launcher. Robolectric does not pass the window's visibility down
     * to the splash animation's drawable, and Lottie plays only a visible drawable; the view is
     * told that its window is shown, as Android does when the window appears.
     */
    public static SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        splash.findViewById(com.velbera.truckmarket.R.id.lav_splash_lottie).onVisibilityAggregated(true);
        return splash;
    }

    /** Builds and shows the screen the app started last. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts and hints of the views the user sees. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Photos and location allowed; the location fix and the place search answer at a yard (job-node screens). */
    public static void atTheYard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.amap.api.location.AMapLocation here = new com.amap.api.location.AMapLocation("gps");
        here.setLatitude(30.6);
        here.setLongitude(114.3);
        com.amap.api.location.AMapLocationClient.setTestLocation(here);
        com.amap.api.services.poisearch.PoiSearch.setTestPois(java.util.Collections.singletonList(new com.amap.api.services.core.PoiItem(
                "Yard", new com.amap.api.services.core.LatLonPoint(30.6, 114.3), "Hankou Yard", "Jiefang Rd 1")));
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        SystemClock.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts one picture of this size in the media store the image selector reads. */
    public static void providePicture(String name, int width, int height) throws IOException {
        UpdateUserInfoActivityTest.MediaProvider media = new UpdateUserInfoActivityTest.MediaProvider();
        media.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getAbsolutePath();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(media.path));
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media);
    }

    /** Picks the first picture in the image selector the screen opened for a result and hands it back. */
    public static void selectFirstImage(Activity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ImageSelectActivity selector = Robolectric.buildActivity(ImageSelectActivity.class, request.intent).setup().get();
        RecyclerView list = selector.findViewById(com.velbera.truckmarket.R.id.rv_image_select_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        selector.getTitleBar().getRightView().performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * Takes a photo: the photo panel's first option ("拍照"), then the picture in the selector;
     * waits until the backend has had `calls` requests on path (the upload or the OCR).
     */
    public static void takePhoto(BackendStandIn backend, Activity screen, int photoId, String path, int calls) throws Exception {
        Thread.sleep(1100);
        screen.findViewById(photoId).performClick();
        idle();
        RecyclerView options = screen.findViewById(com.velbera.truckmarket.R.id.rv_list);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        selectFirstImage(screen);
        for (int i = 0; i < 200 && backend.requests(path).size() < calls; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        org.junit.Assert.assertEquals(calls, backend.requests(path).size());
    }

    /**
     * A listener of this type for a screen's result-based start: what its result method is given
     * goes into results; onCancel adds nothing.
     */
    public static <T> T listener(Class<T> type, List<Object> results) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(results, args);
            }
            if (args != null) {
                results.addAll(Arrays.asList(args));
            }
            return null;
        }));
    }

    /** Lets the screen the host started for a result close, then hands its result to the host. */
    public static void handBack(Activity host, Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        org.junit.Assert.assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Sets a date in the screen's date picker and confirms it. */
    public static void pickDate(Activity screen, int id, int year, int month, int day) {
        SystemClock.sleep(1100);
        screen.findViewById(id).performClick();
        run(200);
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        picker.getWheelLayout().setDefaultValue(DateEntity.target(year, month, day));
        picker.getOkView().performClick();
        run(200);
    }

    /** Clicks the shown text view with this label (a dialog's button); false if there is none. */
    public static boolean clickText(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
