package com.velbera.truckmarket.http.model;

import com.hjq.http.config.IRequestServer;
import com.velbera.truckmarket.BuildConfig;

/**
 * The default server. The system property "truckmarket.host", when set, points the app at another
 * host (e.g. a local test server); else BuildConfig.HOST_URL is used.
 */
public class RequestServer implements IRequestServer {

    public static final String HOST_PROPERTY = "truckmarket.host";

    @Override
    public String getHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.isEmpty()) {
            return host;
        }
        return BuildConfig.HOST_URL;
    }
}
