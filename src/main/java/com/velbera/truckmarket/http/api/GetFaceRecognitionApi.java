/*
 * Requests driver/faceRecognition with no parameters; the class supplies only the path.
 */
package com.velbera.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetFaceRecognitionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "driver/faceRecognition";
    }
}
