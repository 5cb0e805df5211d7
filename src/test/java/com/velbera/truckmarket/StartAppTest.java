package com.velbera.truckmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.app.AppApplication;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.LoginActivity;
import com.velbera.truckmarket.ui.activity.SplashActivity;
import com.velbera.truckmarket.ui.activity.StartSupport;
import com.velbera.truckmarket.ui.model.TypeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.common.AgreementStore;

/**
 * The start command (README "Start"): the launcher intent on SplashActivity, with the backend
 * stand-in, through the privacy dialog to the screen the app reaches; prints that screen's class
 * and visible texts. Run alone with {@code mvn -B test -Dtest=StartAppTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private final StartSupport support = new StartSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.answerDictionaries();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void firstStartAsksConsentLoadsDictionariesAndOpensLogin() {
        SplashActivity splash = StartSupport.launch();

        TextView agree = (TextView) StartSupport.await(splash, R.id.tv_confirm);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        StartSupport.run(1000);

        // 47 dictionaries and 6 global parameters were asked for and stored.
        assertEquals(47, support.backend.requests("general/getParamItemForCombo").size());
        assertEquals(6, support.backend.requests("general/getGlobalParameter").size());
        List<TypeBean> truckStatus = JSON.parseArray(MMKV.defaultMMKV().decodeString("truckStatus"), TypeBean.class);
        assertEquals("运输中", truckStatus.get(1).text);
        assertEquals("30", MMKV.defaultMMKV().decodeString("fenceWarnDistanceApp"));
        assertEquals(30, MMKV.defaultMMKV().decodeInt("licenceWarningDays"));
        assertTrue(splash.isFinishing());

        LoginActivity login = StartSupport.next(LoginActivity.class);
        print(login);
    }

    @Test
    public void coldStartWithCachedTokenGoesStraightHome() {
        MMKV user = MMKV.mmkvWithID("cache_user");
        user.encode("cache_token", "t-7");
        user.encode("scanData", "job-3");
        user.encode("cache_role", 1);
        // The consent was given on an earlier start; the process starts again.
        AgreementStore.getInstance(RuntimeEnvironment.getApplication()).setAgreementAccepted(true);
        ((AppApplication) RuntimeEnvironment.getApplication()).onCreate();

        SplashActivity splash = StartSupport.launch();
        StartSupport.run(3000);

        HomeActivity home = StartSupport.next(HomeActivity.class);
        assertTrue(splash.isFinishing());
        // The token saved by the last login went on the requests of this start.
        assertEquals("t-7", support.backend.requests("getUserStatus").get(0).headers.get("token"));
        print(home);
    }

    private static void print(Activity screen) {
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : StartSupport.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
