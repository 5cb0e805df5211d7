package com.velbera.truckmarket.ui.activity;

import c.k.d.e_2;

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
        // Every call replaces carData with the result and marks the row saved. The submit check
        // then relies on isOtherSave in the returned object.
        CarAuthenticationActivity.setCarData(activity, carData);
        // 设置按钮文字和颜色
        CarAuthenticationActivity.getOtherButton(activity).setText("再修改");
        CarAuthenticationActivity.getOtherButton(activity).q().q0(activity.getContext().getResources().getColor(R.color.green_1abc9c)).U();

        CarAuthenticationActivity.getOtherRemarkView(activity).setTextColor(e_2.f(activity.getActivity(), R.color.green_1abc9c));
        CarAuthenticationActivity.getOtherRemarkView(activity).setText("已保存，待提交");
    }
}
