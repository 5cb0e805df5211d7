package com.velbera.truckmarket.app;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.http.model.RequestHandler;
import com.velbera.truckmarket.http.model.RequestServer;
import com.velbera.truckmarket.manager.ActivityStack;
import com.velbera.truckmarket.other.AppConfig;
import com.velbera.truckmarket.other.CacheKey;
import com.velbera.truckmarket.other.DebugLoggerTree;
import com.velbera.truckmarket.other.ToastLogInterceptor;
import com.velbera.truckmarket.ui.utils.PushHelper;

import app.common.AgreementStore;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Sets up the store, the HTTP client (server, answer handler and the saved token), logging,
 * toasts and the activity stack. SDKs that need the user's privacy consent start in initSdk, at
 * once when it was given at an earlier start.
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = this;
        ActivityStack.getInstance().init(application);
        MMKV.initialize(application);

        if (AppConfig.isLogEnable()) {
            Timber.plant(new DebugLoggerTree());
        }

        Toaster.init(application);
        Toaster.setInterceptor(new ToastLogInterceptor());

        EasyConfig.with(new OkHttpClient())
                .setLogEnabled(AppConfig.isLogEnable())
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(application))
                .into();

        // A token saved by an earlier login goes on every request, as the login does.
        String token = MMKV.mmkvWithID(CacheKey.CACHE_USER).decodeString(CacheKey.CACHE_TOKEN);
        if (token != null && !token.isEmpty()) {
            EasyConfig.getInstance().addHeader("token", token);
            EasyConfig.getInstance().addParam("token", token);
        }

        // Agreed at an earlier start: the SDKs start now, as the splash's consent starts them.
        if (AgreementStore.getInstance(application).isAgreementAccepted()) {
            initSdk(application);
        }
    }

    /**
     * Starts the SDKs that may run only after the user agreed to the privacy terms: push. The
     * crash report and location SDKs take no set-up call here.
     */
    public static void initSdk(Application application) {
        PushHelper.init(application, application.getPackageName());
    }
}
