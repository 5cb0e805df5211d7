/*
 * Handles the cancel button of the camera-permission explanation dialog: it only shows a toast
 * telling the user to grant the camera permission in settings.
 */
package com.velbera.truckmarket.ui.activity;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.interfaces.OnCancelListener;

public class CameraPermissionDeniedCallback implements OnCancelListener {
    public CameraPermissionDeniedCallback(CameraScanClickListener listener) {
        this.listener = listener;
    }

    public final CameraScanClickListener listener;
    @Override
    public void onCancel() {

        ToastUtils.show("获取相机！无法正常扫码!请前往设置页面手动授予！");
    }

}
