/*
 * Sets up Umeng push and turns incoming push payloads into in-app refresh events. preInit calls
 * PushAgent.setup and UMConfigure.preInit. initPush calls UMConfigure.init, sets the resource
 * package, installs the message and click handlers, then registers the device. Both methods pick
 * the key and secret the same way, from AppInfo's build type. When a notification is built, its
 * extra map is parsed into a PushMsgBean and a LiveEventBus event chosen by its type is posted;
 * the default notification is still returned. The click and custom-message callbacks keep their
 * default behaviour and only log.
 */
package app.ui.divider;

import android.app.Notification;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.velbera.truckmarket.ui.model.PushMsgBean;

import app.common.AppInfo;

import java.util.Map;

public class PushHelper {
    private static final String TAG = "PushHelper";

    /**
     * 初始化友盟+SDK并注册推送
     */
    public static void initPush(Context context, String packageName) {
        String appkey;
        String secret;
        // Only the exact build type "pre" selects the pre key pair; every other value takes the
        // second pair. preInit repeats the same test, so both calls use matching credentials.
        if (AppInfo.getBuildType().equals("pre")) {
            appkey = "YOUR_UMENG_PRE_APPKEY";
            secret = "YOUR_UMENG_PRE_MESSAGE_SECRET";
        } else {
            appkey = "YOUR_UMENG_APPKEY";
            secret = "YOUR_UMENG_MESSAGE_SECRET";
        }
        //友盟SDK初始化
        UMConfigure.init(context, appkey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, secret);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName(packageName);
        // The handlers are attached before register is called, so they are already set when
        // registration starts.
        setupMessageHandlers(context);
        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                timber.log.Timber.i("%s===deviceToken --> %s", TAG, deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                timber.log.Timber.e(TAG + "===register failure：--> " + "code:" + code + ",desc:" + desc);
            }
        });
        onRegistered(context);
    }

    private static void onRegistered(Context context) {
    }

    /**
     * 预初始化
     */
    public static void preInit(Context context) {
        String appkey;
        String secret;
        if (AppInfo.getBuildType().equals("pre")) {
            appkey = "YOUR_UMENG_PRE_APPKEY";
            secret = "YOUR_UMENG_PRE_MESSAGE_SECRET";
        } else {
            appkey = "YOUR_UMENG_APPKEY";
            secret = "YOUR_UMENG_MESSAGE_SECRET";
        }
        // The agent is set up with the same key and secret that initPush later passes to
        // UMConfigure.init.
        PushAgent.setup(context, appkey, secret);
        //预初始化
        UMConfigure.preInit(context, appkey, "Umeng");

    }

    private static void setupMessageHandlers(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            // 根据推送类型发送对应的刷新事件
            private void routeMessage(Context context, PushMsgBean msg) {
                // The type field is boxed: the switch below unboxes it, so a null type would throw
                // NullPointerException without this return.
                if (msg == null) return;
                if (msg.type == null) return;
                com.jeremyliao.liveeventbus.core.Observable liveEvent = null;
                Object value = null;
                // Types 1 and 4 both post 1 to event_work_refresh_wait, and 10 and 11 both post 1
                // to refresh_driver_status. Type 6 posts 3, and type 3 posts the message id as a
                // String. Any other type matches no case.
                switch (msg.type) {
                    case 1: {
                        liveEvent = com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_wait", Integer.class);
                        value = 1;
                    }
                    break;
                    case 13: {
                        liveEvent = com.jeremyliao.liveeventbus.LiveEventBus.get("refresh_boss_status", Integer.class);
                        value = 1;
                    }
                    break;
                    case 3: {
                        liveEvent = com.jeremyliao.liveeventbus.LiveEventBus.get("goods_source_refresh_go", String.class);
                        value = msg.id;
                    }
                    break;
                    case 4: {
                        liveEvent = com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_wait", Integer.class);
                        value = 1;
                    }
                    break;
                    case 6: {
                        liveEvent = com.jeremyliao.liveeventbus.LiveEventBus.get("event_work_refresh_supplement", Integer.class);
                        value = 3;
                    }
                    break;
                    case 10:
                    case 11: {
                        liveEvent = com.jeremyliao.liveeventbus.LiveEventBus.get("refresh_driver_status", Integer.class);
                        value = 1;
                    }
                    break;
                    case 12: {
                        liveEvent = com.jeremyliao.liveeventbus.LiveEventBus.get("refresh_order_details", Integer.class);
                        value = 1;
                        break;
                    }
                }
                // An unmatched type leaves liveEvent null, so nothing is posted. For example, type
                // 2 is silently ignored.
                if (liveEvent != null)
                    liveEvent.post(value);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                timber.log.Timber.i("%s===custom receiver:%s", TAG, uMessage.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                timber.log.Timber.d("%s===notification receiver:%s", TAG, uMessage.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                timber.log.Timber.d("%s===notification getNotification:%s", TAG, uMessage.getRaw().toString());
                // Routing happens here, while the notification is being built, and only when the
                // message carries extras. Without extras no event is posted.
                if (uMessage.extra != null) {
                    PushMsgBean msg = new PushMsgBean();
                    for (Map.Entry<String, String> entry : uMessage.extra.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Keys are matched exactly and any other key is ignored. A message with
                        // "type"="3" and "id"="A1" ends up posting "A1" to
                        // goods_source_refresh_go.
                        if (key.equals("type"))
                            msg.type = Integer.parseInt(value);
                        if (key.equals("id"))
                            msg.id = value;
                        if (key.equals("ttsMsg"))
                            msg.ttsMsg = value;
                    }
                    routeMessage(context, msg);
                }
                // The default notification is returned either way, so routing only adds events and
                // does not change what is displayed.
                return super.getNotification(context, uMessage);
            }
        });
        // Each click callback runs the default action first and then logs the raw message.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                timber.log.Timber.i("%s===click launchApp: %s", TAG, uMessage.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                timber.log.Timber.i("%s===click openActivity: %s", TAG, uMessage.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                timber.log.Timber.i("%s===click dismissNotification: %s", TAG, uMessage.getRaw().toString());
            }
        });
    }

}
