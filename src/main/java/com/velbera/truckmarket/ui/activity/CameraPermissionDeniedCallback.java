package com.velbera.truckmarket.ui.activity;

import f.j.g.p;
import f.o.b.g.a_2;

/**
 * Only shows a message. No permission request or scan follows.
 */
public class CameraPermissionDeniedCallback implements a_2 {
    public CameraPermissionDeniedCallback(CameraScanClickListener listener) {
        this.listener = listener;
    }

    public final CameraScanClickListener listener;
    @Override
    public void onCancel() {

        p.F("获取相机！无法正常扫码!请前往设置页面手动授予！");
    }

}
