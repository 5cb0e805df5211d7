/* Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location): a device service with native code, not runnable here. */
package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client. The device is not here: the position comes from {@link #setTestLocation}
 * (test and run hook). startLocation delivers it on the main thread; a continuous client (not
 * once) also gets every later position set while it runs. With no position set, the client
 * reports a failure fix (error code 12, no location available).
 */
public class AMapLocationClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<AMapLocationClient> RUNNING = new ArrayList<>();
    private static AMapLocation sLocation;
    private static boolean sPrivacyAgreed;

    private final Context mContext;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private Notification mBackgroundNotification;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Test and run hook: the device's current position; running continuous clients receive it. */
    public static void setTestLocation(AMapLocation location) {
        List<AMapLocationClient> running;
        synchronized (RUNNING) {
            sLocation = location;
            running = new ArrayList<>(RUNNING);
        }
        if (location != null) {
            for (AMapLocationClient client : running) {
                if (!client.mOption.isOnceLocation()) {
                    client.deliver();
                }
            }
        }
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public void enableBackgroundLocation(int notificationId, Notification notification) {
        mBackgroundNotification = notification;
    }

    public void startLocation() {
        synchronized (RUNNING) {
            if (!mOption.isOnceLocation() && !RUNNING.contains(this)) {
                RUNNING.add(this);
            }
        }
        deliver();
    }

    public void stopLocation() {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    private void deliver() {
        AMapLocation fix;
        synchronized (RUNNING) {
            fix = sLocation;
        }
        AMapLocation result;
        if (fix != null) {
            result = new AMapLocation(fix);
            copyDetails(fix, result);
        } else {
            result = new AMapLocation("lbs");
            result.setErrorCode(12);
            result.setErrorInfo("no location available");
            result.setLocationDetail("no position is available on this host");
        }
        MAIN.post(() -> {
            for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onLocationChanged(result);
            }
        });
    }

    private static void copyDetails(AMapLocation from, AMapLocation to) {
        to.setErrorCode(from.getErrorCode());
        to.setErrorInfo(from.getErrorInfo());
        to.setLocationDetail(from.getLocationDetail());
        to.setLocationType(from.getLocationType());
        to.setAddress(from.getAddress());
        to.setProvince(from.getProvince());
        to.setCity(from.getCity());
        to.setAdCode(from.getAdCode());
        to.setPoiName(from.getPoiName());
    }
}
