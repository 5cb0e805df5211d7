package com.velbera.truckmarket.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
}
