/*
 * Checks HomeActivity for the boss role against backend answers set up in setUp: user info, an
 * in-execution job total and driver and car warning counters. open() answers getUserStatus with
 * the status JSON a test chooses, stores the role, launches the activity and runs the queued work.
 * The tests then check the badges and warning dialog, the ignore flag, the tiles that start other
 * screens, and the toast shown when service is not started.
 */
package app.jobmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;
import com.velbera.truckmarket.ui.activity.boss.CarManagementActivity;
import com.velbera.truckmarket.ui.activity.boss.WorkManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The car boss's home tab shows his open jobs and certificate warnings and opens his modules. */
@RunWith(RobolectricTestRunner.class)
public class HomeBossJobTest {

    private final StartSupport support = new StartSupport();
    /**
     * The test writes the token and role into this MMKV store before each launch.
     */
    private final MMKV user = MMKV.mmkvWithID("cache_user");

    @Before
    public void setUp() throws Exception {
        support.start();
        user.encode("cache_token", "t-1");
        // The same token also goes into the EasyHttp headers, so requests carry it.
        EasyConfig.getInstance().addHeader("token", "t-1");
        support.backend.answer("getUserInfo", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"userName\":\"王五\"}}");
        support.backend.answer("job/getMyJobTotal", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"inExecution\":3}}");
        support.backend.answer("driver/getWarningCounter",
                "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"driverWarningNum\":2,\"carWarningNum\":1}}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private HomeActivity open(String status) {
        // The status object is spliced into data, letting each test pick checkStatus and
        // isStartService.
        support.backend.answer("getUserStatus", "{\"code\":\"0\",\"message\":\"成功\",\"data\":" + status + "}");
        // The role is stored before start() so it is in place when the activity launches.
        user.encode("cache_role", 1);
        HomeActivity.start(RuntimeEnvironment.getApplication());
        HomeActivity home = StartSupport.next(HomeActivity.class);
        // Gives the launch-time requests time to be answered before any assertion reads the
        // screen.
        StartSupport.run(1000);
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void badgesAndWarningsShowAndCarsOpen() {
        HomeActivity home = open("{\"checkStatus\":1,\"isStartService\":1}");

        // Each badge shows its count from setUp: inExecution 3, driverWarningNum 2, carWarningNum
        // 1.
        assertEquals("3", text(home.getWindow().getDecorView(), R.id.tv_badge_my_works));
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.tv_badge_driver));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_badge_car));
        // The warning text lives in a dialog window, so lookups use the ignore button's root view,
        // not the activity's.
        View content = StartSupport.await(home, R.id.btn_ignore).getRootView();
        assertEquals("您有2条司机证件预警需处理！\n您有1条车辆证件预警需处理！", text(content, R.id.tv_content));
        content.findViewById(R.id.btn_ignore).performClick();
        // Ignoring the warnings stores this flag in the user store.
        assertTrue(user.decodeBool("isIgnoreWarningByBoss"));

        home.findViewById(R.id.rl_car_management).performClick();
        StartSupport.run(300);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CarManagementActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void worksTileOpensWorkManagementAndNoLoadingDialogStays() {
        // Answers the job list with no rows, so the work screen loads without needing data.
        support.backend.answer("job/getMyJobList", "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"rows\":[],\"total\":0}}");
        HomeActivity home = open("{\"checkStatus\":1,\"isStartService\":1}");
        assertFalse(home.isShowDialog());
        home.findViewById(R.id.rl_works_management).performClick();
        StartSupport.run(300);
        WorkManagementActivity work = StartSupport.next(WorkManagementActivity.class);
        StartSupport.run(500);
        // Two getMyJobTotal requests in total: one during the home launch and one after the work
        // screen opens.
        assertEquals(2, support.backend.requests("job/getMyJobTotal").size());
        assertFalse(work.isShowDialog());
    }

    @Test
    public void approvedWithoutServiceOnlyTellsSo() {
        HomeActivity home = open("{\"checkStatus\":1,\"isStartService\":0}");
        home.findViewById(R.id.rl_works_management).performClick();
        StartSupport.run(300);

        assertEquals("车老板业务权限尚未开通,请与运营人员联系！", ShadowToast.getTextOfLatestToast());
        // A null next activity means the tap only showed the toast.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
