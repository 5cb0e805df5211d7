package com.velbera.truckmarket.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.http.model.RequestHandler;
import com.velbera.truckmarket.http.model.RequestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application of the manifest sets up EasyHttp and restores a saved login token at a cold start. */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void coldStartRestoresSavedTokenIntoEveryRequest() {
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        assertTrue(EasyConfig.getInstance().getServer() instanceof RequestServer);
        assertTrue(EasyConfig.getInstance().getHandler() instanceof RequestHandler);
        assertFalse(EasyConfig.getInstance().getHeaders().containsKey("token"));

        // A login saved the token where the login screen keeps it; the process then starts again.
        MMKV.mmkvWithID("cache_user").encode("cache_token", "t-42");
        application.onCreate();

        assertEquals("t-42", EasyConfig.getInstance().getHeaders().get("token"));
        assertEquals("t-42", EasyConfig.getInstance().getParams().get("token"));
        MMKV.mmkvWithID("cache_user").removeValueForKey("cache_token");
    }
}
