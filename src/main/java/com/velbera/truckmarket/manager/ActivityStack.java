/*
 * Tracks live activities through the lifecycle callbacks registered by init, in creation order,
 * and remembers the current top activity. A single shared instance is used, so init must run once
 * the Application exists, before the screens to be tracked are created. The finish methods walk
 * the tracked list and call finish on the matching activities. The destroyed callback later
 * removes those activities from the list and moves the top reference back.
 */
package com.velbera.truckmarket.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the live activities in start order; the last one is the top activity.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ActivityStack sInstance;

    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;
    private Activity mTopActivity;

    public static ActivityStack getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStack.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStack();
                }
            }
        }
        return sInstance;
    }

    private ActivityStack() {
    }

    /**
     * Unregistering from the previous Application and clearing the list prevents duplicate
     * callbacks when init is called again. Activities created before init are never tracked.
     */
    public void init(Application application) {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        mActivities.clear();
        mTopActivity = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getTopActivity() {
        return mTopActivity;
    }

    /**
     * An empty keep list makes every tracked activity a target.
     */
    public void finishAll() {
        finishAllExcept();
    }

    /**
     * Finishes every activity that is not of one of the given classes.
     */
    @SafeVarargs
    public final void finishAllExcept(Class<? extends Activity>... classes) {
        // Matching is on the exact class, so subclasses of a kept class are still finished.
        List<Class<? extends Activity>> keep = Arrays.asList(classes);
        // The loop iterates over a copy, so lifecycle callbacks that change mActivities cannot
        // disturb it.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keep.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity of one of the given classes.
     */
    @SafeVarargs
    public final void finishActivity(Class<? extends Activity>... classes) {
        List<Class<? extends Activity>> close = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (close.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
        mTopActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming moves the top back to an older screen, for example when the user returns from a
        // child activity.
        mTopActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        if (mTopActivity == activity) {
            // The fallback is the most recently created live activity, not the one resumed last.
            // With A, B and C tracked, destroying C makes B the top.
            mTopActivity = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }
}
