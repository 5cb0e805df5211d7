/* Stand-in for the Umeng server push SDK's BaseNotification (used under com.hjq.umeng.push): not served here. */
package com.hjq.umeng.push;

import org.json.JSONObject;

/** A push message to the push server: its keys and values and the app master secret. */
public abstract class BaseNotification {

    protected final JSONObject rootJson = new JSONObject();
    private String appMasterSecret;

    public void setAppMasterSecret(String secret) {
        appMasterSecret = secret;
    }

    public String getAppMasterSecret() {
        return appMasterSecret;
    }

    /** A top-level key such as appkey, type or device_tokens. */
    public boolean setPredefinedKeyValue(String key, Object value) throws Exception {
        rootJson.put(key, value);
        return true;
    }

    /** Sent in test mode: only to test devices. */
    public void setTestMode() throws Exception {
        rootJson.put("production_mode", false);
    }

    public void setProductionMode() throws Exception {
        rootJson.put("production_mode", true);
    }

    public String getPostBody() {
        return rootJson.toString();
    }
}
