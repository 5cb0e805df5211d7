package com.velbera.truckmarket.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

/**
 * Shown by the crash handler in release builds: a short notice, then the app starts again from
 * the splash.
 */
public final class RestartActivity extends AppActivity {

    public static void start(Application application) {
        Intent intent = new Intent(application, RestartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
    }

    /** Starts the app again from the launcher screen in a fresh task. */
    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.restart_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        toast(R.string.restart_hint);
        restart(this);
        finish();
    }
}
