/*
 * Receives the driving licence form result. When the returned car data is flagged as saved, it
 * replaces the activity's car data. The licence button and remark then switch to the green
 * saved-awaiting-submission look that refreshViews also uses in mode 0.
 */
package com.velbera.truckmarket.ui.activity;

import androidx.core.content.ContextCompat;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;

/**
 * 行驶证
 */
public class CarAuthenticationActivity$DrivingLicenceRegisterListener implements CarDrivingLicenceRegisterActivity.OnRegisterListener {
    public final CarAuthenticationActivity activity;

    public CarAuthenticationActivity$DrivingLicenceRegisterListener(CarAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CarDataBean carData) {
        // A null result, or one whose isDrivingLicenceSave flag is false, leaves both the car data
        // and the views unchanged.
        if (carData != null && carData.isDrivingLicenceSave) {
            CarAuthenticationActivity.setCarData(activity, carData);
            // 设置按钮文字和颜色
            CarAuthenticationActivity.getCarLicenceButton(activity).setText("再修改");
            CarAuthenticationActivity.getCarLicenceButton(activity).getShapeDrawableBuilder().setSolidColor(activity.getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();

            CarAuthenticationActivity.getCarLicenceRemarkView(activity).setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.green_1abc9c));
            CarAuthenticationActivity.getCarLicenceRemarkView(activity).setText("已保存，待提交");
        }
    }

    /**
     * Cancelling the form changes nothing on this screen.
     */
    @Override
    public void onCancel() {
    }
}
