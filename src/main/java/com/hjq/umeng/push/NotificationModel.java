/*
 * Presets an Android notification with the app key, master secret and unicast type, so callers
 * only supply the target device token.
 */
package com.hjq.umeng.push;

class NotificationModel extends AndroidNotification {

    public NotificationModel(String appKey, String appMasterSecret) throws Exception {

        setAppMasterSecret(appMasterSecret);
        setPredefinedKeyValue("appkey", appKey);
        setPredefinedKeyValue("type", "unicast");
    }

    public void setDeviceToken(String deviceToken) throws Exception {
        setPredefinedKeyValue("device_tokens", deviceToken);
    }
}
