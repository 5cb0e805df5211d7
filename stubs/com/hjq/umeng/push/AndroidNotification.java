/* Stand-in for the Umeng server push SDK's AndroidNotification (used under com.hjq.umeng.push): not served here. */
package com.hjq.umeng.push;

import org.json.JSONObject;

/** An Android push message: payload with display type and body (ticker, title, text, after-open). */
public abstract class AndroidNotification extends BaseNotification {

    public enum DisplayType {
        NOTIFICATION("notification"),
        MESSAGE("message");

        private final String value;

        DisplayType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private JSONObject payload() throws Exception {
        JSONObject payload = rootJson.optJSONObject("payload");
        if (payload == null) {
            payload = new JSONObject();
            rootJson.put("payload", payload);
        }
        return payload;
    }

    private JSONObject body() throws Exception {
        JSONObject body = payload().optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
            payload().put("body", body);
        }
        return body;
    }

    public void setDisplayType(DisplayType type) throws Exception {
        payload().put("display_type", type.getValue());
    }

    public void setTicker(String ticker) throws Exception {
        body().put("ticker", ticker);
    }

    public void setTitle(String title) throws Exception {
        body().put("title", title);
    }

    public void setText(String text) throws Exception {
        body().put("text", text);
    }

    /** Opening the notification opens the app. */
    public void goAppAfterOpen() throws Exception {
        body().put("after_open", "go_app");
    }
}
