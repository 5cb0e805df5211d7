/*
 * Robolectric tests of the wristband screen, MainActivity, and of the device search fragment.
 * setUp stores a bound device's mac, its name and the user's real name in the cache_user MMKV
 * store, and answers the H5 page request. The screen therefore shows the names and loads the page
 * with the mac appended as id. The first test posts readings and a connection type over
 * LiveEventBus, unbinds through a confirm popup, and then checks that taps with no mac send
 * nothing more. The second test searches the device fragment by code.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.BleDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Unreached in the app, started directly: the wristband screen, its readings, its H5 page and unbinding. */
@RunWith(RobolectricTestRunner.class)
public class WristbandJobTest {

    private final StartSupport support = new StartSupport();
    /**
     * One store for both sides: setUp writes it, and the unbind check reads the mac back from it.
     */
    private final MMKV user = MMKV.mmkvWithID("cache_user");

    @Before
    public void setUp() throws Exception {
        support.start();
        user.encode("cache_mac", "AA:BB:CC");
        user.encode("cache_device_name", "手环W1");
        user.encode("cache_user_real_name", "王五");
        // The H5 page URL comes back as plain text in data; the screen appends the mac to it.
        support.backend.answer("app/driver/getDeviceDataH5", "{\"code\":\"0\",\"message\":\"\",\"data\":\"http://h5.example/band\"}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsReadingsAndThePageThenUnbinds() {
        // Built directly, with no launch intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartSupport.run(300);
        assertEquals("王五", text(activity, R.id.tv_my_name));
        assertEquals("手环W1", text(activity, R.id.tv_device_name));
        WebView page = activity.findViewById(R.id.wv_browser_view);
        // The loaded URL is the answered URL plus "?id=" and the cached mac.
        assertEquals("http://h5.example/band?id=AA:BB:CC", shadowOf(page).getLastLoadedUrl());

        // A reading whose mac matches the bound device. Its three values must land in the heart
        // rate, temperature and electric views.
        LiveEventBus.get("event_binding_device_data", BleDataBean.class).post(new BleDataBean("72", "36.5", "80", "AA:BB:CC", null));
        // Connection type 2 must make the connect label show the not-wearing text.
        LiveEventBus.get("event_bangle_connect_type", Integer.class).post(2);
        StartSupport.run(200);
        assertEquals("72", text(activity, R.id.tv_heart_rate_num));
        assertEquals("36.5", text(activity, R.id.tv_temperature_num));
        assertEquals("80", text(activity, R.id.tv_electric_num));
        assertEquals("未佩戴手环", text(activity, R.id.tv_device_connect));

        support.backend.answer("app/driver/unBindingRing", "{\"code\":\"0\",\"data\":null}");
        activity.findViewById(R.id.btn_binding).performClick();
        StartSupport.run(200);
        // The confirm popup is searched from the window's decor view.
        activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        StartSupport.run(300);
        // Exactly one unbind request was sent.
        assertEquals(1, support.backend.requests("app/driver/unBindingRing").size());
        // The cached mac is removed once the unbind succeeds.
        assertNull(user.decodeString("cache_mac"));
        // The button text switches back to binding.
        assertEquals("绑定手环", text(activity, R.id.btn_binding));
        assertEquals("解除设备绑定成功！", ShadowToast.getTextOfLatestToast());

        // Nothing bound any more: the button asks nothing and sends nothing.
        activity.findViewById(R.id.btn_binding).performClick();
        // The two taps are 1.2 seconds apart. Neither may send a request or leave a visible
        // confirm popup.
        StartSupport.run(1200);
        activity.findViewById(R.id.btn_binding).performClick();
        StartSupport.run(200);
        assertEquals(1, support.backend.requests("app/driver/unBindingRing").size());
        // Passes if the confirm view is gone or only hidden.
        assertTrue(activity.getWindow().getDecorView().findViewById(R.id.tv_confirm) == null
                || !activity.getWindow().getDecorView().findViewById(R.id.tv_confirm).isShown());
    }

    @Test
    public void deviceCentreShowsTheDeviceSearchedByItsCode() {
        support.backend.answer("app/driver/queryDeviceInfo", "{\"code\":\"0\",\"data\":{\"deviceName\":\"手环W1\","
                + "\"deviceType\":\"手环\",\"deviceStatus\":\"在线\",\"deviceBindingType\":\"个人\",\"deviceBinding\":\"王五\"}}");
        // getUserInfo is answered for the HomeActivity that hosts the fragment.
        support.backend.answer("getUserInfo", "{\"code\":\"0\",\"data\":{\"userName\":\"王五\"}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.velbera.truckmarket.ui.fragment.DeviceFragment fragment = com.velbera.truckmarket.ui.fragment.DeviceFragment.newInstance();
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView search = fragment.getView().findViewById(R.id.et_device_search);
        // A search with empty text must send nothing; the count checked later is 1.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        search.setText("DEV-7");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StartSupport.run(300);
        // Only the search with text reached the backend.
        assertEquals(1, support.backend.requests("app/driver/queryDeviceInfo").size());
        assertTrue(support.backend.requests("app/driver/queryDeviceInfo").get(0).body.contains("DEV-7"));
        assertEquals("在线", ((TextView) fragment.getView().findViewById(R.id.tv_device_status)).getText().toString());
        // Binding type and bound person are shown joined by one space.
        assertEquals("个人 王五", ((TextView) fragment.getView().findViewById(R.id.tv_device_binding_type)).getText().toString());
    }
}
