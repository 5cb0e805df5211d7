/*
 * Displays the stack trace of a crash passed in by the crash handler, with a button that restarts
 * the app. The throwable travels as a serializable intent extra. The restart button hands off to
 * RestartActivity and then closes this screen.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

/**
 * Shown by the crash handler in debug builds: the stack trace of the crash, and a button that
 * starts the app again.
 */
public final class CrashActivity extends AppActivity {

    private static final String INTENT_KEY_THROWABLE = "throwable";

    private TextView messageView;
    private View restartButton;

    public static void start(Application application, Throwable throwable) {
        // A null throwable starts nothing.
        if (throwable == null) {
            return;
        }
        Intent intent = new Intent(application, CrashActivity.class);
        // A Throwable is Serializable, so it fits in the intent. getSerializable reads it back in
        // initData.
        intent.putExtra(INTENT_KEY_THROWABLE, throwable);
        // NEW_TASK is needed to start from the Application context. CLEAR_TASK removes the screens
        // already in the task, so this screen is shown alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.crash_activity;
    }

    @Override
    protected void initView() {
        messageView = findViewById(R.id.tv_crash_message);
        restartButton = findViewById(R.id.btn_crash_restart);
        setOnClickListener(restartButton);
    }

    @Override
    protected void initData() {
        Throwable throwable = (Throwable) getSerializable(INTENT_KEY_THROWABLE);
        // Without a throwable the message view keeps its layout text.
        if (throwable != null) {
            messageView.setText(Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == restartButton) {
            // The restart is requested before finish, so this screen closes only after the new
            // start is underway.
            RestartActivity.restart(this);
            finish();
        }
    }
}
