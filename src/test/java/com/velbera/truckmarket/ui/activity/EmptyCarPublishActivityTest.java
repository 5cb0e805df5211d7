/*
 * Exercises the empty-truck offer screen in publish mode (intent_type 0) and edit mode
 * (intent_type 1) against a local backend. PoiSearch is given a fixed pair of places, so every
 * search returns known addresses. pickPlace walks through the address dialog, the search screen
 * started for a result, and the hand-back; pick does the same for the driver and car pickers. Both
 * helpers build the started screen from the captured intent and pass its result intent back to the
 * caller by hand. Send types are read from the default MMKV, driver details from the cache_user
 * store, and server data from per-path answers.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.EmptyCarBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import server.BackendStandIn;

/** A driver publishes an empty-truck offer with addresses found by search, then cancels one. */
@RunWith(RobolectricTestRunner.class)
public class EmptyCarPublishActivityTest {

    private final BackendStandIn backend = new BackendStandIn();

    @Before
    public void setUp() throws Exception {
        backend.start();
        System.setProperty(BackendStandIn.HOST_PROPERTY, backend.getHost());
        EasyHttp.setExecutor(Runnable::run);
        // Fixed search results for every test. tearDown sets them back to null.
        PoiSearch.setTestPois(Arrays.asList(
                poi("Hankou Depot", "Jiefang Rd 1", "Wuhan", 30.6, 114.3),
                poi("Tianhe Yard", "Huangpu Ave 8", "Guangzhou", 23.1, 113.3)));
    }

    @After
    public void tearDown() {
        PoiSearch.setTestPois(null);
        EasyHttp.setExecutor(null);
        System.clearProperty(BackendStandIn.HOST_PROPERTY);
        backend.stop();
    }

    /**
     * Builds a place whose province and district follow the city: Wuhan gets Hubei and Jiang'an,
     * and any other city gets Guangdong and Tianhe. The title is also passed as the first
     * constructor argument.
     */
    private static PoiItem poi(String title, String snippet, String city, double lat, double lng) {
        PoiItem item = new PoiItem(title, new LatLonPoint(lat, lng), title, snippet);
        item.setProvinceName(city.equals("Wuhan") ? "Hubei" : "Guangdong");
        item.setCityName(city);
        item.setAdName(city.equals("Wuhan") ? "Jiang'an" : "Tianhe");
        return item;
    }

    /**
     * One second of main-looper time, used after each tap so that posted work, dialogs and replies
     * settle before the next step.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or
     * null. Callers tap the result directly, so a missing text ends in a NullPointerException.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a city in the address dialog, then finds the place on the search screen by a typed tip. */
    private void pickPlace(EmptyCarPublishActivity activity, int fieldId, String city, String typed, String tip) {
        activity.findViewById(fieldId).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_address_province)).setText("Province");
        ((EditText) dialog.findViewById(R.id.et_address_city)).setText(city);
        dialog.findViewById(R.id.tv_address_confirm).performClick();
        settle();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PoiSearchAddressActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(city, request.intent.getStringExtra("intent_city"));
        PoiSearchAddressActivity search = Robolectric.buildActivity(PoiSearchAddressActivity.class, request.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(typed);
        settle();
        findText(search.getWindow().getDecorView(), tip).performClick();
        settle();
        RecyclerView results = search.findViewById(R.id.rv_search);
        assertEquals(1, results.getAdapter().getItemCount());
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        // The result intent is passed back by hand, with the original request, so the caller's
        // result handling runs.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        settle();
    }

    @Test
    public void publishesWithSearchedPlacesAfterAMissingStartIsRefused() {
        MMKV user = MMKV.mmkvWithID("cache_user");
        user.encode("cache_user_real_name", "Li Wei");
        user.encode("cache_plate_num", "E-12345");
        user.encode("cache_account", "13800000000");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EmptyCarPublishActivity.class)
                .putExtra("intent_type", 0).putExtra("intent_details", new EmptyCarBean());
        EmptyCarPublishActivity activity = Robolectric.buildActivity(EmptyCarPublishActivity.class, start).setup().get();
        assertEquals("Li Wei", ((TextView) activity.findViewById(R.id.txt_driver_name)).getText().toString());
        assertEquals("E-12345", ((TextView) activity.findViewById(R.id.txt_car_plate)).getText().toString());

        // With nothing chosen, publishing is refused at the send type and no request is sent.
        activity.findViewById(R.id.btn_publish).performClick();
        settle();
        assertEquals("请选择配送类型！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("driver/emptyCarPublic").size());

        // Seeded only after the screen has opened, so the options must be read from this key when
        // the field is tapped.
        MMKV.defaultMMKV().encode("driversReleaseCarSendType", "[{\"text\":\"Whole truck\",\"value\":\"1\"}]");
        activity.findViewById(R.id.txt_send_type).performClick();
        settle();
        findText(activity.getWindow().getDecorView(), "Whole truck").performClick();
        settle();

        pickPlace(activity, R.id.txt_start_place, "Wuhan", "Hank", "Hankou Depot");
        // The address joins province, city, district, snippet and title with no separators.
        assertEquals("HubeiWuhanJiang'anJiefang Rd 1Hankou Depot",
                ((TextView) activity.findViewById(R.id.txt_start_place)).getText().toString());
        pickPlace(activity, R.id.txt_end_place, "Guangzhou", "Tian", "Tianhe Yard");
        ((EditText) activity.findViewById(R.id.et_weight)).setText("20");
        ((EditText) activity.findViewById(R.id.et_price)).setText("3000");
        activity.findViewById(R.id.btn_publish).performClick();
        settle();

        assertEquals(1, backend.requests("driver/emptyCarPublic").size());
        String body = backend.requests("driver/emptyCarPublic").get(0).body;
        assertTrue(body, body.contains("HubeiWuhanJiang'anJiefang Rd 1Hankou Depot"));
        assertTrue(body, body.contains("GuangdongGuangzhouTianheHuangpu Ave 8Tianhe Yard"));
        // Plain substring checks: 30.6 is the start latitude, 3000 the price and 20 the weight.
        assertTrue(body, body.contains("30.6") && body.contains("3000") && body.contains("20"));
        assertTrue(body, body.contains("\"sendType\":\"1\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeletedDestinationIsNotPublished() {
        MMKV.mmkvWithID("cache_user").encode("cache_account", "13800000000");
        MMKV.defaultMMKV().encode("driversReleaseCarSendType", "[{\"text\":\"Whole truck\",\"value\":\"1\"}]");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EmptyCarPublishActivity.class)
                .putExtra("intent_type", 0).putExtra("intent_details", new EmptyCarBean());
        EmptyCarPublishActivity activity = Robolectric.buildActivity(EmptyCarPublishActivity.class, start).setup().get();
        activity.findViewById(R.id.txt_send_type).performClick();
        settle();
        findText(activity.getWindow().getDecorView(), "Whole truck").performClick();
        settle();
        pickPlace(activity, R.id.txt_start_place, "Wuhan", "Hank", "Hankou Depot");
        pickPlace(activity, R.id.txt_end_place, "Guangzhou", "Tian", "Tianhe Yard");
        // The destinations are now Tianhe Yard, then Hankou Depot a second time.
        pickPlace(activity, R.id.txt_end_place, "Wuhan", "Hank", "Hankou Depot");

        RecyclerView places = activity.findViewById(R.id.rv_end_place);
        places.measure(0, 0);
        places.layout(0, 0, 1080, 1920);
        // Row 0 is Tianhe Yard. After the confirm, Hankou Depot may still appear as the start and
        // as a destination, but Tianhe Yard must not.
        places.getChildAt(0).findViewById(R.id.iv_place_delete).performClick();
        settle();
        activity.findViewById(R.id.tv_confirm).performClick();
        settle();
        ((EditText) activity.findViewById(R.id.et_weight)).setText("20");
        ((EditText) activity.findViewById(R.id.et_price)).setText("3000");
        activity.findViewById(R.id.btn_publish).performClick();
        settle();

        String body = backend.requests("driver/emptyCarPublic").get(0).body;
        assertTrue(body, body.contains("Hankou Depot") && !body.contains("Tianhe Yard"));
    }

    @Test
    public void cancelsAPublishedOfferAfterConfirming() {
        // Null data still lets edit mode open. The detail request must name the bean's id.
        backend.answer("driver/getEmptyCarDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":null}");
        EmptyCarBean bean = new EmptyCarBean();
        bean.id = "E7";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EmptyCarPublishActivity.class)
                .putExtra("intent_type", 1).putExtra("intent_details", bean);
        EmptyCarPublishActivity activity = Robolectric.buildActivity(EmptyCarPublishActivity.class, start).setup().get();
        settle();
        // The id travels in the query string of the detail request, not in its body.
        assertTrue(backend.requests("driver/getEmptyCarDetail").get(0).query.contains("E7"));

        // Cancel first asks for confirmation, and only tv_confirm sends cancelEmptyCar with the
        // id.
        activity.findViewById(R.id.btn_publish_cancel).performClick();
        settle();
        activity.findViewById(R.id.tv_confirm).performClick();
        settle();

        String body = backend.requests("driver/cancelEmptyCar").get(0).body;
        assertTrue(body, body.contains("E7"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editedOfferIsSentAsAChangeWithItsPhone() {
        MMKV.defaultMMKV().encode("driversReleaseCarSendType", "[{\"text\":\"Whole truck\",\"value\":\"1\"}]");
        // The detail reply fills the form, including the driver phone 13800000000 that is replaced
        // below.
        backend.answer("driver/getEmptyCarDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"id\":\"E9\",\"sendType\":1,"
                + "\"timeType\":0,\"startPlace\":\"Hankou Depot\",\"startLatitude\":\"30.6\",\"startLongitude\":\"114.3\","
                + "\"releaseCarDestinationList\":[{\"endPlace\":\"Tianhe Yard\",\"endLatitude\":\"23.1\",\"endLongitude\":\"113.3\"}],"
                + "\"driverMobile\":\"13800000000\",\"weight\":\"20\",\"price\":\"3000\"}}");
        EmptyCarBean bean = new EmptyCarBean();
        bean.id = "E9";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EmptyCarPublishActivity.class)
                .putExtra("intent_type", 1).putExtra("intent_details", bean);
        EmptyCarPublishActivity activity = Robolectric.buildActivity(EmptyCarPublishActivity.class, start).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13911112222");
        activity.findViewById(R.id.btn_publish).performClick();
        settle();

        String body = backend.requests("driver/emptyCarPublic").get(0).body;
        // The edit goes to the same publish path. The id marks it as a change, and the typed phone
        // replaces the loaded one.
        assertTrue(body, body.contains("\"id\":\"E9\"") && body.contains("\"driverMobile\":\"13911112222\""));
    }

    /** Runs a picker screen started for a result: taps the row, confirms with the title's right button, hands the result back. */
    private static void pick(Activity caller, Class<? extends Activity> picker, int row) {
        // row indexes the laid-out children, so it must be on screen within the 1920-pixel layout.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
        ((com.hjq.bar.TitleBar) screen.findViewById(R.id.tb_title)).getRightView().performClick();
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        settle();
    }

    @Test
    public void editedOfferTakesTheChosenDriverAndCar() {
        backend.answer("driver/getEmptyCarDetail", "{\"code\":\"0\",\"message\":\"ok\",\"data\":null}");
        // Row 0 (D1) has no truck. Row 1 carries truck T2 with plate B-222, so picking it also
        // fills the plate.
        backend.answer("customer/getDispatchDriverList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":2,\"rows\":["
                + "{\"driverid\":\"D1\",\"driverName\":\"Zhang San\"},"
                + "{\"driverid\":\"D2\",\"driverName\":\"Wang Wu\",\"truckid\":\"T2\",\"platenum\":\"B-222\"}]}}");
        backend.answer("customer/getMyCarList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"total\":2,\"rows\":["
                + "{\"truckid\":\"T2\",\"platenum\":\"B-222\"},{\"truckid\":\"T3\",\"platenum\":\"C-333\"}]}}");
        EmptyCarBean bean = new EmptyCarBean();
        bean.id = "E8";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EmptyCarPublishActivity.class)
                .putExtra("intent_type", 1).putExtra("intent_details", bean);
        EmptyCarPublishActivity activity = Robolectric.buildActivity(EmptyCarPublishActivity.class, start).setup().get();
        settle();

        // The car picker is refused until a driver has been chosen.
        activity.findViewById(R.id.txt_car_plate).performClick();
        assertEquals("请先选择司机", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.txt_driver_name).performClick();
        pick(activity, SelectDriverActivity.class, 1);
        assertEquals("Wang Wu", ((TextView) activity.findViewById(R.id.txt_driver_name)).getText().toString());
        assertEquals("B-222", ((TextView) activity.findViewById(R.id.txt_car_plate)).getText().toString());

        activity.findViewById(R.id.txt_car_plate).performClick();
        // Row 1 of the car list is T3 with plate C-333, which replaces the plate that came with
        // the driver.
        pick(activity, SelectCarActivity.class, 1);
        assertEquals("C-333", ((TextView) activity.findViewById(R.id.txt_car_plate)).getText().toString());
    }
}
