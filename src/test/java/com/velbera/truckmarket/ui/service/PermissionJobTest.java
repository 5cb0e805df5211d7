/*
 * Drives the two certificate-permission screens through their public start methods, then checks
 * what they send or hand back. The driver test seeds the driver id in the cache_user store and
 * answers the joined-fleet list. It opens the screen from the intent its start method fired, and
 * checks that the grant request goes out only after a fleet is tapped. The car test passes a
 * listener built by StartSupport that records into a list, then reads the bean that comes back.
 */
package com.velbera.truckmarket.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.hjq.bar.TitleBar;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.ui.activity.CertificatePermissionCarActivity;
import com.velbera.truckmarket.ui.activity.CertificatePermissionDriverActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ui.fragment.AddPhotoFragmentTest;

/** A driver grants chosen fleets the use of the driver's certificates; a car's permission is handed back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest extends ServiceScreenTest {

    @Test
    public void chosenFleetGrantedUseOfDriverCertificate() {
        // The grant request body is expected to carry this cached driver id, D5.
        MMKV.mmkvWithID("cache_user").encode("cache_driver_id", "D5");
        // Two fleets are answered, so the list shows two rows; row 1 is West Fleet with id T2.
        backend.answer("appUserJoin/getJoinTeamList", "{\"code\":\"0\",\"message\":\"ok\",\"data\":["
                + "{\"teamId\":\"T1\",\"teamName\":\"East Fleet\"},{\"teamId\":\"T2\",\"teamName\":\"West Fleet\"}]}");
        CertificatePermissionBean bean = new CertificatePermissionBean();
        // upPermit set to 1 here is expected to reach the request body unchanged.
        bean.upPermit = 1;
        android.app.Activity safety = host();
        CertificatePermissionDriverActivity.start(safety, bean);
        // The start method only records the intent on the host, so the screen is built from that
        // recorded intent.
        Intent intent = shadowOf(safety).getNextStartedActivity();
        CertificatePermissionDriverActivity screen = Robolectric.buildActivity(CertificatePermissionDriverActivity.class, intent).setup().get();
        // Lets the fleet-list request's callback run before the rows are counted.
        settle();
        RecyclerView fleets = screen.findViewById(R.id.rv_list);
        assertEquals(2, rowCount(fleets));

        // Granting to chosen fleets needs at least one fleet.
        TitleBar bar = screen.findViewById(R.id.tb_title);
        bar.getRightView().performClick();
        settle();
        // With no fleet chosen, the title-bar action shows a toast and sends nothing.
        assertEquals("请先选择授予权限的车队！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("driver/changeTeamJoinPermission").isEmpty());

        // Picks the second row, so teamIdList is expected to hold only T2.
        clickRow(fleets, 1);
        bar.getRightView().performClick();
        settle();
        String body = backend.requests("driver/changeTeamJoinPermission").get(0).body;
        assertTrue(body, body.contains("\"driverId\":\"D5\"") && body.contains("\"teamIdList\":[\"T2\"]")
                && body.contains("\"upPermit\":1"));
        // After a successful grant the screen closes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void carPermissionIsHandedBackToTheCaller() {
        CertificatePermissionBean bean = new CertificatePermissionBean();
        bean.id = "T9";
        // The caller must be an AppActivity for the car screen's start method, so a test host
        // activity is used rather than host().
        AppActivity caller = Robolectric.buildActivity(AddPhotoFragmentTest.HostActivity.class).setup().get();
        List<Object> handedBack = new ArrayList<>();
        // The listener built here appends whatever the screen returns to handedBack.
        CertificatePermissionCarActivity.start(caller, bean, StartSupport.listener(CertificatePermissionCarActivity.OnSelectListener.class, handedBack));
        CertificatePermissionCarActivity screen = Robolectric.buildActivity(CertificatePermissionCarActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        settle();
        ((TitleBar) screen.findViewById(R.id.tb_title)).getRightView().performClick();
        // StartSupport passes the screen's outcome back to the caller; only after this is
        // handedBack expected to hold the bean, carrying the same id T9 that went in.
        StartSupport.handBack(caller, screen);
        assertEquals("T9", ((CertificatePermissionBean) handedBack.get(0)).id);
    }
}
