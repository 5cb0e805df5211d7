/*
 * Takes the other-info form result, stores it as the activity's car data and marks the other-info
 * row as saved and awaiting submission in green.
 */
package com.velbera.truckmarket.ui.activity;

import androidx.core.content.ContextCompat;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;

/**
 * 车辆其他信息
 */
public class CarAuthenticationActivity$OtherInfoRegisterListener implements CarOtherInfoRegisterActivity.OnRegisterListener {
    public final CarAuthenticationActivity activity;
    public CarAuthenticationActivity$OtherInfoRegisterListener(CarAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CarDataBean carData) {
        // The returned object is stored without a null or saved-flag check. The submit check later
        // relies on its isOtherSave flag.
        CarAuthenticationActivity.setCarData(activity, carData);
        // 设置按钮文字和颜色
        CarAuthenticationActivity.getOtherButton(activity).setText("再修改");
        CarAuthenticationActivity.getOtherButton(activity).getShapeDrawableBuilder().setSolidColor(activity.getContext().getResources().getColor(R.color.green_1abc9c)).intoBackground();

        CarAuthenticationActivity.getOtherRemarkView(activity).setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.green_1abc9c));
        CarAuthenticationActivity.getOtherRemarkView(activity).setText("已保存，待提交");
    }

    /**
     * Cancelling leaves the car data and views as they were.
     */
    @Override
    public void onCancel() {
    }
}
