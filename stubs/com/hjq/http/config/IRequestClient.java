/* Stand-in for EasyHttp's IRequestClient (com.hjq.http.config): not served here. */
package com.hjq.http.config;

import com.hjq.http.EasyConfig;

import okhttp3.OkHttpClient;

/** The OkHttp client a request goes through. */
public interface IRequestClient {

    default OkHttpClient getOkHttpClient() {
        return EasyConfig.getInstance().getClient();
    }
}
