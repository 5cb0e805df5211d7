/*
 * Finishes a contract upload that began in the car contract sign dialog. It closes that dialog.
 * For role 0 it then either opens SubmitCarActivity for this truck or writes the auto-assigned
 * transport into the user cache. It always closes the authentication screen at the end. All
 * activity state is reached through the outer sign listener and CarAuthenticationActivity's static
 * accessors, and the branch rule matches the one in the outer listener's confirm path.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.SignContractData;

import com.hjq.base.BaseDialog;

import dev.utils.common.StringUtils;

public class CarAuthenticationActivity$ContractSignListener$ContractUploadListener implements ContractUploadActivity.OnSubmitFinishListener {
    /**
     * Outer sign listener; it supplies the activity and the SignContractData from the car
     * registration response.
     */
    public final CarAuthenticationActivity$ContractSignListener listener;
    /**
     * The sign dialog that was open when the upload started; it is dismissed only after the upload
     * reports completion.
     */
    public final BaseDialog dialog;

    public CarAuthenticationActivity$ContractSignListener$ContractUploadListener(CarAuthenticationActivity$ContractSignListener listener, BaseDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitFinish(ContractBean bean) {
        dialog.dismiss();

        if (CarAuthenticationActivity.getRole(listener.activity) == 0) {
            CarAuthenticationActivity$ContractSignListener signListener = listener;
            // Car selection opens only when the server did not auto-assign (autoAssignCar 0) and
            // no transition id is cached yet.
            if (signListener.signData.autoAssignCar == 0
                    && StringUtils.isEmpty(CarAuthenticationActivity.getUserCache(signListener.activity).decodeString("cache_transition"))) {
                SelectCarListBean bean1 = new SelectCarListBean();
                bean1.plateNum = CarAuthenticationActivity.getCarData(listener.activity).platenum;
                bean1.truckId = listener.signData.truckId;
                SubmitCarActivity.start(listener.activity.getActivity(), false, 1, bean1);

            } else {
                SignContractData signData = listener.signData;
                // Caching needs all three conditions: autoAssignCar 1, isAccept 1 and a non-empty
                // transitionId. If any one fails, nothing is cached and no toast appears.
                if (signData.autoAssignCar == 1
                        && signData.isAccept == 1
                        && StringUtils.isNotEmpty(signData.transitionId)) {
                    // 存运输信息至缓存
                    CarAuthenticationActivity.getUserCache(listener.activity).encode("cache_truck_id", listener.signData.truckId);
                    CarAuthenticationActivity.getUserCache(listener.activity).encode("cache_plate_num", CarAuthenticationActivity.getCarData(listener.activity).platenum);
                    CarAuthenticationActivity.getUserCache(listener.activity).encode("cache_transition", StringUtils.getString(listener.signData.transitionId));
                    listener.activity.toastSuccess("已自动为您接车，可使用当前认证车辆进行运输作业！");
                }
            }
        }

        // Runs for every role and branch, so the screen closes even when neither car selection nor
        // caching happened.
        listener.activity.finish();
    }
}
