/*
 * Click handler for the invitation-code scan icon on RegisterActivity. Without the camera
 * permission it shows a confirm dialog that cannot be closed by touching outside, explaining why
 * the camera is needed, with its buttons wired to CameraPermissionGrantedCallback and
 * CameraPermissionDeniedCallback. With the permission already granted it starts the scanner
 * directly.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.view.View;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import com.velbera.truckmarket.aop.SingleClick;

import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;

public class CameraScanClickListener implements View.OnClickListener {
    public CameraScanClickListener(RegisterActivity activity) {

        this.activity = activity;
    }

    public final RegisterActivity activity;

    @SingleClick
    @Override
    public void onClick(View v) {
        if (!XXPermissions.isGranted(this.activity.getActivity(), Manifest.permission.CAMERA)) {
            new XPopup.Builder(this.activity.getActivity())
                    .dismissOnTouchOutside(false).isDestroyOnDismiss(true).asConfirm("相机信息授权提示", "为了实现扫描车老板邀请码以自动输入邀请码的功能，需要访问您的拍摄照片和录制权限，您如果拒绝开启，将无法使用上述功能。", "不同意", "同意", new CameraPermissionGrantedCallback(this), new CameraPermissionDeniedCallback(this), false)
                    .show();
        } else {
            // Request code 211 must equal RegisterActivity.REQUEST_CODE_SCAN, because
            // onActivityResult drops results under any other code.
            ScanUtil.startScan(this.activity.getActivity(), 211, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        }

    }
}
