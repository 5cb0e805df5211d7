/*
 * Confirm handler for the camera-permission explanation dialog; it has RegisterActivity request
 * the camera permission, and the scan starts once that is granted.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class CameraPermissionGrantedCallback implements OnConfirmListener {
    public CameraPermissionGrantedCallback(CameraScanClickListener listener) {
        this.listener = listener;
    }

    public final CameraScanClickListener listener;

    @Override
    public void onConfirm() {
        RegisterActivity.requestCameraPermissionOf(listener.activity);
    }
}
