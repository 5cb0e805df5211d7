/*
 * Reacts to the three buttons of the sign dialog shown after a car registration whose response
 * asks for a contract signature. Confirm warns that the ownership declaration must still be signed
 * under my contracts. It then runs the role-0 car-selection-or-cache step and finishes the
 * activity. Upload hands the contract to ContractUploadActivity together with a nested listener
 * that holds this object and the dialog. Sign delegates to the activity's private contract
 * submission through a static bridge.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.dialog.ContractSignDialog;
import com.velbera.truckmarket.ui.model.ContractBean;
import com.velbera.truckmarket.ui.model.SelectCarListBean;
import com.velbera.truckmarket.ui.model.SignContractData;

import com.hjq.base.BaseDialog;

import dev.utils.common.StringUtils;

/**
 * 车辆认证合同签署对话框监听
 */
public class CarAuthenticationActivity$ContractSignListener implements ContractSignDialog.OnListener {
    public final CarAuthenticationActivity activity;
    /**
     * Registration response. Its autoAssignCar, isAccept, transitionId and truckId fields decide
     * the follow-up after the dialog closes.
     */
    public final SignContractData signData;
    /**
     * First entry of the response's contract list, as chosen in showSignDialog; upload uses it.
     */
    public final ContractBean contract;

    public CarAuthenticationActivity$ContractSignListener(CarAuthenticationActivity activity, SignContractData data, ContractBean contract) {
        this.activity = activity;
        this.signData = data;
        this.contract = contract;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.toastWarning("车辆认证审核必须完成《车辆所有权声明》" +
                "合同签署，请前往我的合同完成" +
                "签署！");
        dialog.dismiss();
        // Only role 0 gets a follow-up; for other roles the dialog closes and the screen finishes.
        if (CarAuthenticationActivity.getRole(activity) == 0) {
            // Example: with autoAssignCar 0 and an empty cached transition, car selection opens.
            // With autoAssignCar 1, isAccept 1 and a transition id, the transport is cached. Any
            // other combination does neither.
            if (signData.autoAssignCar == 0
                    && StringUtils.isEmpty(CarAuthenticationActivity.getUserCache(activity)
                    .decodeString("cache_transition"))) {
                SelectCarListBean bean = new SelectCarListBean();
                bean.plateNum = CarAuthenticationActivity.getCarData(activity).platenum;
                bean.truckId = signData.truckId;
                SubmitCarActivity.start(activity.getActivity(), false, 1, bean);

            } else if (signData.autoAssignCar == 1
                    && signData.isAccept == 1
                    && StringUtils.isNotEmpty(signData.transitionId)) {
                // 存运输信息至缓存
                CarAuthenticationActivity.getUserCache(activity)
                        .encode("cache_truck_id", signData.truckId);
                CarAuthenticationActivity.getUserCache(activity)
                        .encode("cache_plate_num", CarAuthenticationActivity.getCarData(activity).platenum);
                CarAuthenticationActivity.getUserCache(activity)
                        .encode("cache_transition", StringUtils.getString(signData.transitionId));
                activity.toastSuccess("已自动为您接车，可使用当前认证车辆进行运输作业！");
            }
        }
        activity.finish();
    }

    @Override
    public void onUpload(BaseDialog dialog, String cache) {
        // Request type 0 and the contract are passed along. The dialog stays open until
        // ContractUploadListener dismisses it after the upload finishes.
        ContractUploadActivity.start(activity, 0, contract,
                new CarAuthenticationActivity$ContractSignListener$ContractUploadListener(this, dialog)
        );
    }

    /**
     * 完成对合同的签署
     * @param dialog 对话框
     */
    @Override
    public void onSign(BaseDialog dialog, String cache) {
        // submitSignedContract is private, so the static bridge is used. That method dismisses the
        // dialog and finishes the screen only when the request succeeds.
        CarAuthenticationActivity.requestSignedContract(activity, dialog, signData);
    }
}
