/*
 * Handles taps on the buttons of an approved-driver row and picks one dialog or screen by view id.
 * The phone button confirms a call through CallDriverAction. The first button opens driver
 * registration. The second button shows one of two dialogs, chosen by audit status: a resubmit
 * prompt, or a warning built from three certificate validity counts. The third button confirms
 * unbinding. Each branch either returns early or assigns the single popup that is shown at the
 * end.
 */
package app.jobmanagement;

import android.Manifest;
import android.view.View;
import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import org.jetbrains.annotations.NotNull;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

/**
 * Listeners of DriverManagementApproveFragment whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface DriverManagementApproveListeners {
    public class ItemChildClickListener implements OnItemChildClickListener {
        public final DriverManagementApproveFragment fragment;

        public ItemChildClickListener(DriverManagementApproveFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * The permission annotation covers the whole method, so it applies to every button of the
         * row, not only the phone button.
         */
        @SingleClick
        @Permissions(Manifest.permission.CALL_PHONE)
        @Override
        public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            // Assumes the adapter's items are DriverDataBean; any other type throws
            // ClassCastException here.
            DriverDataBean bean = (DriverDataBean) adapter.getItem(position);

            // Declared final and left unassigned. Every path that reaches show() assigns it
            // exactly once; every other path returns first.
            final BasePopupView basePopupView;
            if (view.getId() == R.id.tv_phone) {
                // A null or empty mobile number ends with a toast and no dialog, so the call
                // action never gets an empty number.
                if (!dev.utils.common.StringUtils.isNotEmpty(bean.mobile)) {
                    fragment.toast("暂无司机联系方式！");
                    return;
                }
                // Only this branch uses requireActivity, which throws if the fragment is detached.
                // Only this branch destroys the popup on dismiss.
                basePopupView = new XPopup.Builder(fragment.requireActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系司机？",
                                new CallDriverAction(this, bean));
            }
            // 登记司机
            else if (view.getId() == R.id.btn_one) {
                // The value 2 is written into the adapter's own bean, so the list item keeps it.
                bean.intentType = 2;
                EmployDriverRegisterActivity.start(fragment.getAttachActivity(), bean);
                return;
            }
            // 判断是否以审核未通过
            else if (view.getId() == R.id.btn_two) {
                // 如果是审核不通过则跳转到注册页面
                if (bean.actualCheckStatus == 2){
                    // Only actualCheckStatus 2 takes this resubmit dialog; any other status falls
                    // through to the certificate warning.
                    basePopupView = new XPopup.Builder(fragment.getAttachActivity())
                            .asConfirm(
                                    "提示", dev.utils.common.StringUtils.checkValue("未通过审核，请修改并重新提交资料！",
                                            bean.auditmemo),
                                    "取消", "修改",
                                    new RegisterDriverAction(this, bean),
                                    new RegisterCancelAction(this), false);

                } else {
                    // Collects one line per certificate whose remaining days fall below the
                    // warning threshold. Lines are separated by newlines.
                    StringBuilder content = new StringBuilder();

                    // The threshold comes from the default MMKV store under licenceWarningDays, or
                    // 60 when unset. For example, idCardValidity 45 adds "身份证 45 天到期！", 0 or less
                    // adds the expired line, and 60 or more adds nothing.
                    if (bean.idCardValidity < MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60)) {
                        if (bean.idCardValidity > 0) {
                            content.append("身份证 ").append(bean.idCardValidity).append(" 天到期！");
                        } else {
                            content.append("身份证已过期！");
                        }
                    }
                    if (bean.drivingLicenceValidity < MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60)) {
                        // A newline goes in only when an earlier line exists, so the text never
                        // starts with a blank line.
                        if (dev.utils.common.StringUtils.isNotEmpty(content.toString())) content.append("\n");

                        if (bean.drivingLicenceValidity > 0) {
                            content.append("驾驶证 ").append(bean.drivingLicenceValidity).append(" 天到期！");
                        } else {
                            content.append("驾驶证已过期！");
                        }
                    }
                    if (bean.qualificationCertificateValidity < MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60)) {
                        if (dev.utils.common.StringUtils.isNotEmpty(content.toString())) content.append("\n");

                        if (bean.qualificationCertificateValidity > 0) {
                            content.append("从业资格证 ").append(bean.qualificationCertificateValidity).append(" 天到期！");
                        } else {
                            content.append("从业资格证已过期！");
                        }
                    }
                    // This dialog opens even when no certificate is near expiry. The empty content
                    // then makes checkValue fall back to the fixed warning text.
                    basePopupView = new XPopup.Builder(fragment.getAttachActivity())
                            .asConfirm(
                                    "警告",
                                    dev.utils.common.StringUtils.checkValue("司机证件预警！", content.toString()),
                                    "取消", "更新",
                                    new UpdateCertificateAction(this, bean),
                                    new UpdateCertificateCancelAction(this), false);
                }
            } else if (view.getId() == R.id.btn_three) {
                // Unbinding is left to UnbindDriverAction on confirm; the cancel action receives
                // only this listener.
                basePopupView = new XPopup.Builder(fragment.getAttachActivity())
                                .asConfirm(
                                        "提示", "是否解除该司机绑定？",
                                        "取消", "解绑",
                                        new UnbindDriverAction(this, bean),
                                        new UnbindDriverCancelAction(this), false);
            }
            else {
                // Taps on any other view of the row are ignored.
                return;
            }
            // One show() call serves every branch that built a popup.
            basePopupView.show();
        }
    }
}
