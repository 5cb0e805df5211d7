/*
 * Delivers push messages through the push agent's test hook and records which refresh events fire.
 * Setup starts the SDKs the way the application does, observes four named events on LiveEventBus,
 * runs the looper, and clears anything recorded so far. deliver builds a notification whose extra
 * holds a type and returns the events it raised, joined with commas, so two events for one message
 * would show.
 */
package com.velbera.truckmarket.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.velbera.truckmarket.app.AppApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Push messages, once push is started after the privacy consent, raise the refresh events their type names. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    /**
     * The four events observed; a type mapped to any other event would go unrecorded.
     */
    private static final String[] EVENTS = {"event_work_refresh_wait", "event_work_refresh_supplement",
            "refresh_driver_status", "refresh_order_details"};

    /**
     * Each entry reads as event=value, e.g. event_work_refresh_wait=1.
     */
    private final List<String> raised = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Push is started here as the app would start it, which must come before any delivery.
        AppApplication.initSdk(app);
        for (String event : EVENTS) {
            LiveEventBus.get(event, Integer.class).observeForever(value -> raised.add(event + "=" + value));
        }
        // Runs pending main-thread work from startup and observer setup; clearing afterwards drops
        // anything it raised.
        shadowOf(Looper.getMainLooper()).idle();
        raised.clear();
    }

    @Test
    public void eachHandledTypeRaisesItsRefreshEvent() throws Exception {
        // Types 1 and 4 both raise the wait refresh with value 1.
        assertEquals("event_work_refresh_wait=1", deliver("1"));
        assertEquals("event_work_refresh_wait=1", deliver("4"));
        // Type 6 raises the supplement refresh with value 3, not 1.
        assertEquals("event_work_refresh_supplement=3", deliver("6"));
        // Types 10 and 11 both refresh the driver status.
        assertEquals("refresh_driver_status=1", deliver("10"));
        assertEquals("refresh_driver_status=1", deliver("11"));
        assertEquals("refresh_order_details=1", deliver("12"));
    }

    @Test
    public void otherTypesAndMessagesWithoutTypeRaiseNothing() throws Exception {
        // Type 7 raises nothing.
        assertEquals("", deliver("7"));
        // A message whose extra has no type at all also raises nothing.
        PushAgent.getInstance(app).deliverTestMessage(new UMessage(new JSONObject(
                "{\"display_type\":\"notification\",\"body\":{\"title\":\"t\",\"text\":\"x\"},\"extra\":{\"id\":\"9\"}}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, raised.size());
    }

    private String deliver(String type) throws Exception {
        raised.clear();
        // A notification with title, text, and an extra holding the type and a fixed id 88.
        JSONObject message = new JSONObject()
                .put("display_type", "notification")
                .put("body", new JSONObject().put("title", "Order").put("text", "Updated"))
                .put("extra", new JSONObject().put("type", type).put("id", "88"));
        PushAgent.getInstance(app).deliverTestMessage(new UMessage(message));
        // Events are posted to the main looper, so it is run before reading what was raised.
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(",", raised);
    }
}
