/*
 * Applies the road transport certificate form result. When the returned data is non-null and has
 * isDrivingLicenceSave set, it becomes the activity's car data. The road certificate row then
 * shows the green saved-awaiting-submission state.
 */
package com.velbera.truckmarket.ui.activity;

import androidx.core.content.ContextCompat;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;

/**
 * 道路运输证
 */
public class CarAuthenticationActivity$RoadLicenceRegisterListener implements CarRoadLicenceRegisterActivity.OnRegisterListener {
    public final CarAuthenticationActivity activity;

    public CarAuthenticationActivity$RoadLicenceRegisterListener(CarAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(CarDataBean carData) {
        // The gate reads the driving licence saved flag carried in the returned data; a null
        // result is ignored.
        if (carData != null
                && carData.isDrivingLicenceSave) {
            CarAuthenticationActivity.setCarData(activity, carData);
            // 设置按钮文字和颜色
            CarAuthenticationActivity.getRoadCertificateButton(activity).setText("再修改");
            CarAuthenticationActivity.getRoadCertificateButton(activity).getShapeDrawableBuilder().setSolidColor(activity.getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();

            CarAuthenticationActivity.getRoadCertificateRemarkView(activity).setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.green_1abc9c));
            CarAuthenticationActivity.getRoadCertificateRemarkView(activity).setText("已保存，待提交");
        }
    }

    /**
     * Cancelling the form does nothing.
     */
    @Override
    public void onCancel() {
    }
}
