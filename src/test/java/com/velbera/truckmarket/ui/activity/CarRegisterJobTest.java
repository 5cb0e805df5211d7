/*
 * Robolectric test of adding a truck. Starting the my-trucks screen in add mode launches car
 * registration for a result with intent type 3. Registering then wants a vehicle type first and
 * the licence front photo next, and sends nothing until both exist. findText walks the view tree
 * to find a list item by its text, and the other tests reuse it.
 */
package com.velbera.truckmarket.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** "添加" on my trucks opens registration, which wants a vehicle type first and then the licence photos. */
@RunWith(RobolectricTestRunner.class)
public class CarRegisterJobTest {

    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals the given
     * string. It returns null when none matches, so a caller that clicks the result fails with a
     * NullPointerException.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newTruckNeedsATypeThenTheLicencePhotos() {
        // Two car types are offered, and picking Box truck selects value "X".
        MMKV.defaultMMKV().encode("registCarType", "[{\"text\":\"Tractor\",\"value\":\"Q\"},{\"text\":\"Box truck\",\"value\":\"X\"}]");
        // Passing true makes the my-trucks screen start registration for a result itself, with no
        // click needed.
        MineCarActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), true);
        MineCarActivity mine = StartSupport.next(MineCarActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(CarRegisterActivity.class.getName(), request.intent.getComponent().getClassName());
        // The bean passed under intent_details carries intent type 3.
        CarDataBean bean = request.intent.getParcelableExtra("intent_details");
        assertEquals(3, bean.intentType);
        CarRegisterActivity register = Robolectric.buildActivity(CarRegisterActivity.class, request.intent).setup().get();
        StartSupport.run(500);

        // The first requirement checked is the vehicle type.
        register.findViewById(R.id.sb_register).performClick();
        assertEquals("请先选择车辆类型！", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.tv_car_type).performClick();
        StartSupport.run(800);
        // The type list is shown in the window, so it is searched from the decor view.
        findText(register.getWindow().getDecorView(), "Box truck").performClick();
        StartSupport.run(800);
        assertEquals("Box truck", ((TextView) register.findViewById(R.id.tv_car_type)).getText().toString());

        // With a type chosen, the next check asks for the licence front photo, and still no
        // register request has been made.
        register.findViewById(R.id.sb_register).performClick();
        assertEquals("请拍摄行驶证正面照", ShadowToast.getTextOfLatestToast());
        assertEquals(0, support.backend.requests("carRegister").size());
    }
}
