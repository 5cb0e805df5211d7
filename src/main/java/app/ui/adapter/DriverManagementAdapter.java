/*
 * Binds each driver record in a load-more list to a driver_management_item row. convert resets the
 * two action buttons, picks the audit colour, icon and text, checks three certificate validities
 * against a warning threshold stored in MMKV, lets permissionType hide the buttons, and then sets
 * the text fields and loads a circular avatar with Glide. Button visibility is decided in that
 * order, so later steps overwrite earlier ones.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import app.common.MapUtils;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

public class DriverManagementAdapter extends BaseQuickAdapter<DriverDataBean, BaseViewHolder> implements LoadMoreModule {
    public DriverManagementAdapter() {
        super(R.layout.driver_management_item);
    }

    @Override
    public @org.jetbrains.annotations.NotNull BaseLoadMoreModule addLoadMoreModule(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, DriverDataBean driverBean) {
        int resultStatus;
        int resultType;
        String resultText;
        // Each bind starts from btn_one shown and btn_two hidden because holders are reused; the
        // audit branch, the validity checks and permissionType then adjust these.
        holder.setGone(R.id.btn_one, false);
        holder.setGone(R.id.btn_two, true);
        // checkStatus 1 with actualCheckStatus 2 means the data needs changes (red, warning icon,
        // audit memo, btn_two shown); checkStatus 1 otherwise is approved; 2 is rejected with the
        // memo, btn_two shown and btn_one hidden; any other value is under review in orange.
        if (driverBean.checkStatus == 1) {
            if (driverBean.actualCheckStatus == 2) {
                //显示修改按钮
                resultStatus = R.color.red_c0392b;
                resultType = R.drawable.ic_warning;
                resultText = "资料需修改：" + StringUtils.checkValue(driverBean.auditmemo);
                holder.setGone(R.id.btn_two, false);
            } else {
                //审核通过
                resultStatus = R.color.green_16a085;
                resultType = R.drawable.ic_succeed;
                resultText = "审核通过";
            }
        } else if (driverBean.checkStatus == 2) {
            resultStatus = R.color.red_c0392b;
            resultType = R.drawable.ic_warning;
            resultText = "已驳回：" + StringUtils.checkValue(driverBean.auditmemo);
            holder.setGone(R.id.btn_two, false);
            holder.setGone(R.id.btn_one, true);
        } else {
            resultStatus = R.color.orange_FF6010;
            resultType = R.drawable.ic_progress;
            resultText = "审核中";
        }

        //驾驶类型
        String drivingType = "";
        // The raw driving type is translated through the quasiDrivingType dictionary; when it is
        // null the label stays empty.
        if (driverBean.drivingtype != null) {
            drivingType = StringUtils.checkValue(driverBean.drivingtype);
            drivingType = StringUtils.checkValue(MapUtils.getTextByValue(drivingType, "quasiDrivingType"));
        }

        //证件剩余天数未超过预警天数时提示
        if (MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60) < driverBean.idCardValidity) {
            holder.setTextColorRes(R.id.tv_warning_one, R.color.toast_success_color);
            holder.setText(R.id.tv_warning_one, " " + driverBean.idCardValidity + "天");
        } else {
            // An approved driver with a certificate inside the warning window gets btn_two
            // relabelled 更新 (update) and shown; rows under review get no such button here.
            if (driverBean.checkStatus == 1 && driverBean.actualCheckStatus != 2) {
                holder.setText(R.id.btn_two, "更新");
                holder.setGone(R.id.btn_two, false);
            }
            if (driverBean.idCardValidity > 0) {
                holder.setTextColorRes(R.id.tv_warning_one, R.color.toast_warn_color);
                holder.setText(R.id.tv_warning_one, " " + driverBean.idCardValidity + "天");
            } else {
                holder.setTextColorRes(R.id.tv_warning_one, R.color.toast_error_color);
                holder.setText(R.id.tv_warning_one, "已到期");
            }
        }
        // Same rule for the driving licence; any one of the three certificates inside the window
        // is enough to show the update button.
        if (MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60) < driverBean.drivingLicenceValidity) {
            holder.setTextColorRes(R.id.tv_warning_two, R.color.toast_success_color);
            holder.setText(R.id.tv_warning_two, " " + driverBean.drivingLicenceValidity + "天");
        } else {
            if (driverBean.checkStatus == 1 && driverBean.actualCheckStatus != 2) {
                holder.setText(R.id.btn_two, "更新");
                holder.setGone(R.id.btn_two, false);
            }
            if (driverBean.drivingLicenceValidity > 0) {
                holder.setTextColorRes(R.id.tv_warning_two, R.color.toast_warn_color);
                holder.setText(R.id.tv_warning_two, " " + driverBean.drivingLicenceValidity + "天");
            } else {
                holder.setTextColorRes(R.id.tv_warning_two, R.color.toast_error_color);
                holder.setText(R.id.tv_warning_two, "已到期");
            }
        }

        // Same rule again for the qualification certificate.
        if (MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60) < driverBean.qualificationCertificateValidity) {
            holder.setTextColorRes(R.id.tv_warning_three, R.color.toast_success_color);
            holder.setText(R.id.tv_warning_three, " " + driverBean.qualificationCertificateValidity + "天");
        } else {
            if (driverBean.checkStatus == 1 && driverBean.actualCheckStatus != 2) {
                holder.setText(R.id.btn_two, "更新");
                holder.setGone(R.id.btn_two, false);
            }
            if (driverBean.qualificationCertificateValidity > 0) {
                holder.setTextColorRes(R.id.tv_warning_three, R.color.toast_warn_color);
                holder.setText(R.id.tv_warning_three, " " + driverBean.qualificationCertificateValidity + "天");
            } else {
                holder.setTextColorRes(R.id.tv_warning_three, R.color.toast_error_color);
                holder.setText(R.id.tv_warning_three, "已到期");
            }
        }

        //权限类型
        if (driverBean.permissionType == 0) {
            // Placed after all other button logic so that permissionType 0 hides both buttons
            // whatever the audit or validity state.
            holder.setGone(R.id.btn_two, true);
            holder.setGone(R.id.btn_one, true);
        }

        // The audit colour, icon and text chosen above are applied here; an issuedate of 0 counts
        // as unset and leaves the first-licence date blank.
        holder
                .setText(R.id.tv_name, StringUtils.checkValue(driverBean.name))
                .setText(R.id.tv_phone, StringUtils.checkValue(driverBean.mobile))
                .setText(R.id.tv_first_date, "初次领证时间: " + (driverBean.issuedate != 0 ? DateUtils.formatTime(driverBean.issuedate, "yyyy-MM-dd") : ""))
                .setText(R.id.tv_driving_type, "准驾车型: " + drivingType)
                .setImageResource(R.id.iv_result_type, resultType)
                .setTextColorRes(R.id.tv_result_status, resultStatus)
                .setText(R.id.tv_result_status, resultText);
        AppCompatImageView imageView = holder.getView(R.id.iv_avatar);
        // Shows the default avatar while loading and on failure, and applies center-crop before
        // circle-crop so non-square photos fill the circle.
        GlideApp.with(getContext())
                .load(MapUtils.getFileVisitUrl(driverBean.facefileid))
                .placeholder(R.mipmap.icon_unlogin_avatar)
                .error(R.mipmap.icon_unlogin_avatar)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(imageView);
    }
}
