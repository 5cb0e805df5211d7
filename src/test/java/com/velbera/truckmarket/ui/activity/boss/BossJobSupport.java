/*
 * Helpers shared by the boss job tests. They start and stop the backend with EasyHttp running
 * inline, build JSON envelopes, and open activities and settle the main looper. They also follow
 * started intents, reach ViewPager2 tab lists and their rows, tap confirm popups and run pickers
 * started for a result.
 */
package com.velbera.truckmarket.ui.activity.boss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.velbera.truckmarket.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import server.BackendStandIn;

/** Shared set-up of the boss job tests: backend, screens, pager tabs, list rows and dialogs. */
final class BossJobSupport {

    /**
     * One backend for each helper instance. The owning test calls start and stop around each test.
     */
    final BackendStandIn backend = new BackendStandIn();

    void start() throws Exception {
        backend.start();
        // Host published under the shared property key; stop clears it.
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        // Inline execution lets request callbacks be posted before settle idles the looper.
        EasyHttp.setExecutor(Runnable::run);
    }

    void stop() {
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    /** Body and query of the first request sent to this path. */
    static String sent(BossJobSupport support, String path) {
        BackendStandIn.Recorded request = support.backend.requests(path).get(0);
        // Body and query are joined so callers can search one string for a value sent either way.
        return request.body + request.query;
    }

    static void settle() {
        // Three seconds of looper time, for delayed work such as a refresh animation and the loads
        // it triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static String rows(String rows) {
        // total is always 9, whatever the rows hold.
        return "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":9,\"rows\":[" + rows + "]}}";
    }

    static String data(String data) {
        // Same success envelope, but data can be any JSON value, such as an object or an array.
        return "{\"code\":\"0\",\"message\":\"ok\",\"data\":" + data + "}";
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the caller started last, checking its type. */
    static <T extends Activity> T next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The null check comes first, so getComponent is never called on a missing intent. A null
        // intent and a wrong class both fail with the intent in the message.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        // Opening through open makes the new screen settle like any other.
        return open(type, intent);
    }

    /** The list of a ViewPager2 tab (FragmentStateAdapter tags its pages "f" + position), laid out. */
    static RecyclerView tabList(FragmentActivity activity, int tab) {
        // Fails with a NullPointerException if the tab's page has not been created yet.
        View page = activity.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
        return laidOut(page.findViewById(R.id.rv_list));
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        // Fixed layout bounds, so the view holders for visible rows exist.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static View row(RecyclerView list, int position, int id) {
        View item = laidOut(list).findViewHolderForAdapterPosition(position).itemView;
        // With id 0 the row view itself is returned; otherwise the child view with that id.
        return id == 0 ? item : item.findViewById(id);
    }

    /** Taps "confirm" on the confirm popup shown over the activity. */
    static void confirm(Activity activity) {
        // Settles first so the popup is showing, then again so the work started by the tap runs.
        settle();
        activity.findViewById(R.id.tv_confirm).performClick();
        settle();
    }

    /** Runs a picker started for a result: taps the row, confirms with the title's right button, hands the result back. */
    static void pick(Activity caller, Class<? extends Activity> picker, int row) {
        // Takes the next intent started for a result from the caller's shadow, which holds it.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        if (!picker.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + picker.getSimpleName() + " but got " + request.intent);
        }
        // The picker is built with that same intent, so its extras match what the caller sent.
        Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        settle();
        row(screen.findViewById(R.id.rv_list), row, 0).performClick();
        ((com.hjq.bar.TitleBar) screen.findViewById(R.id.tb_title)).getRightView().performClick();
        // The picker's result code and intent go back to the caller as if the picker had finished.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }
}
