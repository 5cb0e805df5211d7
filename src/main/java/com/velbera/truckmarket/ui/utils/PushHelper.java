/*
 * Sets up the push SDK for the app and turns incoming notification payloads into in-app refresh
 * events. preInit only hands the app key, message secret and channel to the SDK. init then
 * completes initialisation, sets the resource package name and installs the message and click
 * handlers through pushSetting; only after that does it request a device token, whose result is
 * just logged. When a notification arrives, getNotification reads type, id and ttsMsg from its
 * extra map into a PushMsgBean, and afterGo posts a LiveEventBus event chosen by type so that
 * observers of those keys can reload. The notification itself is still built by the SDK's default
 * code.
 */
package com.velbera.truckmarket.ui.utils;

import android.app.Notification;
import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.velbera.truckmarket.ui.model.PushMsgBean;

import java.util.Map;

import timber.log.Timber;

public class PushHelper {

    private static final String TAG = "PushHelper";

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    private static final String UMENG_CHANNEL = "Umeng";

    /**
     * First phase: gives the push agent the key and secret and pre-initialises the common SDK with
     * the channel, without doing the full init.
     */
    public static void preInit(Context context) {
        PushAgent.setup(context, UMENG_APP_KEY, UMENG_MESSAGE_SECRET);
        UMConfigure.preInit(context, UMENG_APP_KEY, UMENG_CHANNEL);
    }

    public static void init(Context context, final String packName) {
        // Full initialisation for a phone device, reusing the same key, channel and secret that
        // preInit passed.
        UMConfigure.init(context, UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);

        PushAgent mPushAgent = PushAgent.getInstance(context);

        // Tells the SDK which package to look up notification resources in, using the name given
        // by the caller.
        mPushAgent.setResourcePackageName(packName);

        // The handlers are installed before register, so they are in place before any token
        // request is made.
        pushSetting(context);

        // The result arrives through this callback: success only logs the device token, failure
        // logs the error code and description, and nothing is stored.
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Timber.i("%s===deviceToken --> %s", TAG, deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Timber.e(TAG + "===register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });

        registerDeviceChannel(context);
    }

    private static void pushSetting(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        mPushAgent.setDisplayNotificationNumber(0);

        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // super keeps the SDK's default handling; this override only adds a log of the raw
                // payload.
                super.dealWithNotificationMessage(context, msg);

                Timber.d("%s===notification receiver:%s", TAG, msg.getRaw().toString());

            }

            /**
             * 通知的回调方法（通知到达时会回调）
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {

                Timber.d("%s===notification getNotification:%s", TAG, msg.getRaw().toString());

                // A payload without extras produces no event, but a notification is still built
                // below.
                if (msg.extra != null) {

                    PushMsgBean pushMsgBean = new PushMsgBean();

                    for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                        String s = entry.getKey();
                        String s2 = entry.getValue();
                        if (s.equals("type")) {
                            // type must be numeric text; otherwise parseInt throws
                            // NumberFormatException out of this callback.
                            pushMsgBean.type = Integer.parseInt(s2);
                        }
                        if (s.equals("id")) {
                            pushMsgBean.id = s2;
                        }
                        if (s.equals("ttsMsg")) {
                            pushMsgBean.ttsMsg = s2;
                        }
                    }

                    // The event is dispatched while the notification is being built, before the
                    // user taps it.
                    afterGo(context, pushMsgBean);

                }

                // The default notification is returned whatever the type was.
                return super.getNotification(context, msg);

            }


            private void afterGo(Context context, PushMsgBean pushMsgBean) {

                // Nothing is posted when type was absent from the extras.
                if (pushMsgBean != null && pushMsgBean.type != null) {
                    switch (pushMsgBean.type) {
                        // Types 1 and 4 post the same key and value, and 10 and 11 share one
                        // branch; the posted Integer is 3 for the supplement key and 1 for the
                        // others, and types not listed are ignored.
                        case 1:
                            LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                            break;
                        case 4:
                            LiveEventBus.get("event_work_refresh_wait", Integer.class).post(1);
                            break;
                        case 6:
                            LiveEventBus.get("event_work_refresh_supplement", Integer.class).post(3);
                            break;
                        case 10:
                        case 11:
                            LiveEventBus.get("refresh_driver_status", Integer.class).post(1);
                            break;
                        case 12:
                            LiveEventBus.get("refresh_order_details", Integer.class).post(1);
                            break;
                        default:
                            break;
                    }
                }
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // Custom messages get the default handling plus a log line, and nothing else.
                super.dealWithCustomMessage(context, msg);

                Timber.i("%s===custom receiver:%s", TAG, msg.getRaw().toString());

            }
        });

        // Each click callback keeps the SDK's default action for opening an activity, launching
        // the app or dismissing the notification, and adds a log line.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);

                Timber.i("%s===click openActivity: %s", TAG, msg.getRaw().toString());

            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);

                Timber.i("%s===click launchApp: %s", TAG, msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);

                Timber.i("%s===click dismissNotification: %s", TAG, msg.getRaw().toString());

            }
        });
    }

    private static void registerDeviceChannel(Context context) {
    }
}
