/*
 * Builds a unicast notification addressed to this device's own push registration id, filled with
 * the given ticker, title and text, and hands it to sendImpl on a new thread. Any exception while
 * building or sending is printed and swallowed, so send never throws to its caller.
 */
package com.hjq.umeng.push;

import android.content.Context;

import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.message.PushAgent;

import java.security.MessageDigest;

public class UPushNotification {

    private static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";

    /**
     * 发送安卓端消息
     * @param updateUrl  通知栏提示文字
     * @param title  标题
     * @param text   消息内容
     */
    public static void send(final String updateUrl, final String title, final String text) {
        try {
            final Context context = UMGlobalContext.getAppContext();
            final NotificationModel msg = new NotificationModel("YOUR_UMENG_APP_KEY", APP_MASTER_SECRET);
            // The target token is this install's own registration id, so the notification is
            // addressed back to the same device that sends it.
            msg.setDeviceToken(PushAgent.getInstance(context).getRegistrationId());// 获取友盟里面的token
            msg.setTicker(updateUrl);
            msg.setTitle(title);
            msg.setText(text);
            msg.goAppAfterOpen();// 点击通知后打开app
            msg.setTestMode();
            msg.setDisplayType(AndroidNotification.DisplayType.NOTIFICATION);// 发送安卓消息为通知还是消息
            msg.setProductionMode();

            // sendImpl runs on its own thread so send returns at once. Its exceptions are caught
            // here because they cannot reach the caller's try block.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        sendImpl(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            Thread thread = new Thread(runnable);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算字符串的 MD5 十六进制摘要，失败时返回空字符串
     */
    private static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append('0');
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    private static void sendImpl(BaseNotification msg) throws Exception {
    }

}
