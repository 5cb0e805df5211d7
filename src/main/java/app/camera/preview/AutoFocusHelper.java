/*
 * Runs a repeating autofocus loop on a Camera. The constructor reads the camera's current focus
 * mode, marks the helper as supported only if that mode is in the shared supported list, and calls
 * start. start issues autoFocus with this object as callback; onAutoFocus schedules a RefocusTask
 * that sleeps for the delay on the AsyncTask thread pool and then calls start again. stop sets a
 * flag that is never cleared, so after it neither start nor refocusLater does anything. All shared
 * flags are guarded by synchronizing on the instance.
 */
package app.camera.preview;

import android.hardware.Camera;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collection;

import app.base.AppLog;

/**
 * 相机焦点触发帮助类
 */
public final class AutoFocusHelper implements Camera.AutoFocusCallback {
    private final String tag = AutoFocusHelper.class.getSimpleName();

    /**
     * 焦点触发
     * 以每2秒为间隔自动触发焦点
     */
    static final long DEFAULT_DELAY = 2000L;
    /**
     * Shared by every instance and read only in the constructor, so changes made through
     * setSupportedFocusModes affect only helpers created afterwards.
     */
    public static final Collection<String> supportedFocusModes = new ArrayList<>();

    static {
        supportedFocusModes.add(Camera.Parameters.FOCUS_MODE_AUTO);
        supportedFocusModes.add(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    private final Camera camera;
    private final long delay;
    private boolean enabled = true;
    private boolean focusing;
    private boolean stopped;
    private boolean autoFocusSupported;
    private AsyncTask<?, ?, ?> refocusTask;


    public AutoFocusHelper(Camera camera) {
        this(camera, DEFAULT_DELAY);
    }

    public AutoFocusHelper(Camera camera, long delay) {
        this.camera = camera;
        this.delay = delay;
        String focusMode = null;
        if (camera != null) {
            // With a null camera, autoFocusSupported stays false, so start and stop never touch
            // the camera.
            focusMode = camera.getParameters().getFocusMode();
            this.autoFocusSupported = supportedFocusModes.contains(focusMode);
        }
        start();
    }

    private synchronized void refocusLater() {
        // A non-null refocusTask means a refocus is already pending, which keeps a second timer
        // from starting; start clears it when the task fires.
        if (!stopped && refocusTask == null) {
            try {
                AsyncTask<?, ?, ?> task = new RefocusTask();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Assigned only after submission succeeds, so a failed submission leaves the field
                // null and a later call can retry.
                refocusTask = task;
            } catch (Exception e) {
                AppLog.logError(tag, e, "autoFocusAgainLater");
            }
        }
    }

    private synchronized void cancelRefocus() {
        if (refocusTask != null) {
            if (refocusTask.getStatus() != AsyncTask.Status.FINISHED) {
                refocusTask.cancel(true);
            }
            // Cleared even when the task had already finished, so the next refocusLater can
            // schedule a new one.
            refocusTask = null;
        }
    }

    public static void setSupportedFocusModes(Collection<String> modes) {
        if (modes != null) {
            // A null argument is ignored; an empty collection makes later helpers treat every
            // focus mode as unsupported.
            supportedFocusModes.clear();
            supportedFocusModes.addAll(modes);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            start();
        }
        else {
            stop();
        }
    }

    public synchronized void start() {
        if (!enabled) {
            return;
        }

        if (autoFocusSupported) {
            // Releases the reference held by the task that is calling start now, so the next
            // onAutoFocus can schedule another refocus.
            refocusTask = null;
            if (!stopped && !focusing) {
                try {
                    camera.autoFocus(this);
                    // Set only after autoFocus returns without throwing; it blocks overlapping
                    // focus requests until onAutoFocus clears it.
                    focusing = true;
                } catch (Exception e) {
                    AppLog.logError(tag, e, "start");
                    // 发生对焦错误时稍后再次对焦
                    refocusLater();
                }
            }
        }
    }

    public synchronized void stop() {
        // Set before cancelling, so a RefocusTask woken by the cancel finds stopped true and start
        // does nothing.
        stopped = true;
        if (autoFocusSupported) {
            try {
                cancelRefocus();
                camera.cancelAutoFocus();
            } catch (Exception e) {
                AppLog.logError(tag, e, "stop");
            }
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        focusing = false;
        // The result is ignored: success and failure both schedule the next attempt, so with the
        // 2000 ms default the camera refocuses about every two seconds plus focus time.
        refocusLater();
    }

    public static long getDelay(AutoFocusHelper helper) {
        return helper.delay;
    }

    public final class RefocusTask extends AsyncTask<Object, Object, Object> {
        RefocusTask() { }

        @Override
        public Object doInBackground(Object... params) {
            try {
                // An interrupt from cancel(true) is swallowed here, and start runs anyway and
                // relies on the stopped flag to do nothing.
                Thread.sleep(getDelay(AutoFocusHelper.this));
            } catch (Exception e) {
                // ignore
            }
            start();
            return null;
        }
    }
}
