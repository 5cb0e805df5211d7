/* Stand-in for Umeng's PushAgent (com.umeng.message): a push and analytics service with native code and a live channel, not runnable here. */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

/**
 * Push registration and message handlers. The push channel is not here: register succeeds with
 * the device token a test or run set by {@link #setTestDeviceToken}, else fails; a test or run
 * can hand a message to the handlers with {@link #deliverTestMessage}.
 */
public class PushAgent {

    private static PushAgent sInstance;
    private static String sTestDeviceToken;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String registrationId;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private boolean appStarted;
    private boolean pushCheck;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public static void setup(Context context, String appKey, String appSecret) {
        getInstance(context);
    }

    /** Test and run hook: the token the push channel gives on registering; null makes it fail. */
    public static void setTestDeviceToken(String deviceToken) {
        sTestDeviceToken = deviceToken;
    }

    public void register(UPushRegisterCallback callback) {
        String token = sTestDeviceToken;
        handler.post(() -> {
            if (token != null) {
                registrationId = token;
                if (callback != null) {
                    callback.onSuccess(token);
                }
            } else if (callback != null) {
                callback.onFailure("-1", "push channel not available");
            }
        });
    }

    public String getRegistrationId() {
        return registrationId != null ? registrationId : "";
    }

    /** Marks the app as started for the push statistics; there is no statistics channel here. */
    public void onAppStart() {
        appStarted = true;
    }

    /** Turns the push integration self-check on or off. */
    public void setPushCheck(boolean pushCheck) {
        this.pushCheck = pushCheck;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** Test and run hook: a message arrives; custom ones go to dealWithCustomMessage, others are shown. */
    public void deliverTestMessage(UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            messageHandler.dealWithCustomMessage(context, msg);
        } else {
            messageHandler.dealWithNotificationMessage(context, msg);
        }
    }
}
