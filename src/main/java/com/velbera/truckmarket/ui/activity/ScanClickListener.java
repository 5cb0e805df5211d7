/*
 * Starts the HMS scan screen for JoinMotorcadeActivity using MONEY_CODE, so the result comes back
 * to that activity's onActivityResult.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.view.View;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

class ScanClickListener implements View.OnClickListener {
    public final JoinMotorcadeActivity activity;

    ScanClickListener(JoinMotorcadeActivity activity) {
        this.activity = activity;
    }

    /**
     * The annotation requires CAMERA before scanning; SingleClick filters rapid repeat taps.
     */
    @Permissions(Manifest.permission.CAMERA)
    @SingleClick
    @Override
    public void onClick(View v) {
        ScanUtil.startScan(activity.getActivity(), JoinMotorcadeActivity.MONEY_CODE, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
    }

}
