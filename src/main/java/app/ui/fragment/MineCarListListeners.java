/*
 * Handles taps on the buttons of a row in the user's own car list. The trailer button records the
 * truck on the fragment. It then opens trailer selection when no trailer is attached, or asks to
 * confirm detaching one. The edit button reopens car registration. The second button shows either
 * a resubmit prompt or a warning assembled from two certificate day counts. A dialog, if one is
 * built, is shown once at the end.
 */
package app.ui.fragment;

import android.view.View;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.activity.TrailerSelectListActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.ui.model.TrailerDataBean;
import com.velbera.truckmarket.aop.SingleClick;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import dev.utils.common.StringUtils;

/**
 * Listeners of MineCarListFragment whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface MineCarListListeners {
    public class CarItemClickListener implements OnItemChildClickListener {

        public final MineCarListFragment fragment;

        public CarItemClickListener(MineCarListFragment fragment) {
            this.fragment = fragment;
        }

        @SingleClick
        @Override
        public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
            // Assumes CarDataBean items; any other item type throws ClassCastException.
            CarDataBean bean = (CarDataBean) adapter.getItem(position);
            int id = view.getId();
            // Starts as null because the trailer-selection branch and unmatched ids build no
            // dialog; the check at the end depends on this.
            BasePopupView popupView = null;
            if (id == R.id.btn_three) {
                // The truck id is stored on the fragment before the trailer state is checked. It
                // is stored even when trailerIden is neither 0 nor 1.
                fragment.setTruckId(bean.truckid);
                // trailerIden 0 opens selection with an empty TrailerDataBean, and
                // TrailerSelectCallback receives the choice. 1 asks to confirm through
                // BindConfirmCallback. Any other value does nothing.
                if (bean.trailerIden == 0) {
                    // 选择挂车后进行挂车
                    TrailerSelectListActivity.start(fragment.getAttachActivity(), new TrailerDataBean(), new TrailerSelectCallback(this));
                } else if (bean.trailerIden == 1) {
                    // 确认后进行甩挂
                    popupView = new XPopup.Builder(fragment.getAttachContext())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否进行甩挂操作？", new BindConfirmCallback(this, bean));
                } else {
                    return;
                }
            } else if (id == R.id.btn_one) {
                // The value 2 stays on the list's own bean after the screen opens.
                bean.intentType = 2;
                // 跳转到车辆注册界面修改信息
                CarRegisterActivity.start(fragment.getAttachActivity(), bean);
                return;
            } else if (id == R.id.btn_two) {
                // Builds the warning text one certificate at a time; it stays empty when neither
                // date is near expiry.
                String content = "";
                // Status 2 gets the resubmit dialog; every other status gets the certificate
                // warning.
                if (bean.actualCheckStatus == 2) {
                    popupView = new XPopup.Builder(fragment.getAttachActivity())
                            .asConfirm("提示", StringUtils.checkValue("未通过审核，请修改并重新提交资料！", bean.auditmemo),
                                    "取消", "修改", new ModifyCarCallback(this, bean), new ReviewCancelListener(this), false);
                } else {
                    //检查证件有效期
                    //行驶证过期时间
                    if (StringUtils.isNotEmpty(bean.vehicleLicenseDate)) {
                        // The date string must hold a whole number of days, since parseInt accepts
                        // nothing else. An empty value skips this certificate.
                        int date = Integer.parseInt(bean.vehicleLicenseDate);
                        // The threshold comes from MMKV under licenceWarningDays, with 60 as the
                        // default. For example, 30 gives "行驶证 30 天到期！", 0 or less gives the
                        // expired line, and 60 gives nothing.
                        if (date < MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60)) {
                            //显示预警
                            if (date > 0) {
                                content = "行驶证 " + date + " 天到期！";
                            } else {
                                content = "行驶证已过期！";
                            }
                        }
                    }

                    //道路运输证
                    if (StringUtils.isNotEmpty(bean.roadTransportCertificateDate)) {
                        int date2 = Integer.parseInt(bean.roadTransportCertificateDate);
                        if (date2 < MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60)) {
                            //显示预警
                            if (StringUtils.isNotEmpty(content)) {
                                // A newline separates the road transport line only when a licence
                                // line came first.
                                content += "\n";
                            }
                            if (date2 > 0) {
                                content = content + "道路运输证 " + date2 + " 天到期！";
                            } else {
                                content = content + "道路运输证已过期！";
                            }
                        }
                    }

                    // This dialog opens even when content is empty; checkValue then falls back to
                    // the fixed warning text.
                    popupView = new XPopup.Builder(fragment.getAttachActivity())
                            .asConfirm("警告", StringUtils.checkValue("车辆证件预警！", content),
                                    "取消", "更新", new CertificateUpdateCallback(this, bean), new WarningCancelListener(this), false);
                }
            }

            // Needed because trailer selection and unmatched view ids leave popupView null.
            if (popupView != null) {
                popupView.show();
            }
        }
    }
}
