package com.velbera.truckmarket.ui.activity;

import f.o.b.g.c_2;

/**
 * The first callback given to the explanation dialog. It goes on to the runtime camera permission
 * request.
 */
public class CameraPermissionGrantedCallback implements c_2 {
    public CameraPermissionGrantedCallback(CameraScanClickListener listener) {
        this.listener = listener;
    }

    public final CameraScanClickListener listener;

    @Override
    public void a() {
        RegisterActivity.requestCameraPermissionOf(listener.activity);
    }
}
