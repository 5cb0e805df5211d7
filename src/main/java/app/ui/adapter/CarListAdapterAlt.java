/*
 * Binds each CarDataBean to a car_item row in a list that can load further pages. convert resets
 * the action buttons and trailer views, then picks the review label and colours, turns both
 * licence day counts into coloured countdown labels, and sets the trailer controls. It then writes
 * everything in one chain before Glide loads the car photo. Both licence checks read the same
 * warning threshold from the default MMKV store, which also supplies the photo URL prefix. Later
 * steps can show a view that an earlier step hid, so the order of the blocks matters.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.MapUtils;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;
import lib.common.util.DateUtils;
import lib.common.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import org.jetbrains.annotations.NotNull;

/**
 * desc : 车辆列表适配器
 */
public class CarListAdapterAlt extends BaseQuickAdapter<CarDataBean, BaseViewHolder> implements LoadMoreModule {
    public CarListAdapterAlt() {
        // Every row uses the car_item layout.
        super(R.layout.car_item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // The library calls this for adapters that implement LoadMoreModule. It returns a paging
        // module bound to this adapter.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CarDataBean item) {
        String resultTypeText;                                              // 审核状态的文本
        // Red is the starting colour pair. It stays red for the needs-changes case and the
        // rejected case.
        int resultTypeTextColor = R.color.red_e30d0a;                       // 审核状态文字的颜色
        int resultTypeTextBg = R.color.red_c0392b;                          // 审核状态的背景色
        // Puts a recycled row back to its starting state, with btn_two hidden and btn_one shown,
        // before any branch runs.
        baseViewHolder.setGone(R.id.btn_two, true).setGone(R.id.btn_one, false);
        // Status 1 with actualCheckStatus 2 is the needs-changes case: it shows the memo and
        // btn_two. Status 1 otherwise is approved, in green. Status 2 is rejected: it shows the
        // memo, shows btn_two and hides btn_one. Every other status is in review, in orange.
        if (item.status == 1) {
            if (item.actualCheckStatus == 2) {
                resultTypeText = "资料需修改：" + StringUtils.emptyIfNull(item.auditmemo);
                baseViewHolder.setGone(R.id.btn_two, false);
            } else {
                // Clears the memo on the bean object itself, not only in this row's text.
                item.auditmemo = "";
                resultTypeText = "审核通过";
                resultTypeTextColor = R.color.green_16a085;
                resultTypeTextBg = R.color.greenE7FFDF;
            }
        } else if (item.status == 2){
            resultTypeText = "已驳回：" + StringUtils.emptyIfNull(item.auditmemo);
            baseViewHolder.setGone(R.id.btn_two, false);
            baseViewHolder.setGone(R.id.btn_one, true);
        } else {
            resultTypeText = "审核中";
            resultTypeTextColor = R.color.orange_ef8a47;
            resultTypeTextBg = R.color.orangeFFF3E67B;
        }

        //车辆类型
        String mCarTypeStr = "";
        // A null category gives empty text. Otherwise the registCarType mapping supplies the
        // label, and a missing label is turned into empty text.
        if (item.category != null) {
            mCarTypeStr = StringUtils.emptyIfNull(MapUtils.getTextByValue(StringUtils.emptyIfNull(item.category), "registCarType"));
        }
        //能源类型
        String mCarEnergyTypeStr = "";
        // The fuel type is looked up the same way, under fuelType.
        if (item.fueltype != null) {
            mCarEnergyTypeStr = StringUtils.emptyIfNull(MapUtils.getTextByValue(StringUtils.emptyIfNull(item.fueltype), "fuelType"));
        }

        // 行驶证到期
        String mDrivingLicenseWarning;
        int mDrivingLicenseWarningColor;
        //行驶证报警，处理日期ui
        if (StringUtils.isNotEmpty(item.vehicleLicenseDate)) {
            // The text must parse as a whole number of remaining days. Otherwise parseInt throws
            // NumberFormatException.
            int mCarOperatingLicenceWarningDay = Integer.parseInt(item.vehicleLicenseDate);
            // 提前报警时间
            int warningTime = MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60);
            // Counts above the threshold show in the success colour. For example, with the default
            // 60, a count of 61 shows " 61天" in green, 60 shows " 60天" in the warn colour, and -3
            // shows 已到期.
            if (mCarOperatingLicenceWarningDay > warningTime) {
                mDrivingLicenseWarning = " " + mCarOperatingLicenceWarningDay + "天";
                mDrivingLicenseWarningColor = R.color.toast_success_color;
            } else {
                // 行驶证报警，体现入口
                if (item.status == 1 && item.actualCheckStatus != 2) {
                    // The 更新 button appears only for an approved record without pending changes
                    // whose licence is at or under the threshold.
                    baseViewHolder.setGone(R.id.btn_two, false);
                    baseViewHolder.setText(R.id.btn_two, "更新" );
                }
                if (mCarOperatingLicenceWarningDay > 0){
                    mDrivingLicenseWarning = " " + mCarOperatingLicenceWarningDay + "天";
                    mDrivingLicenseWarningColor = R.color.toast_warn_color;
                } else {
                    mDrivingLicenseWarning = "已到期";
                    mDrivingLicenseWarningColor = R.color.toast_error_color;
                }
            }
        } else {
            // No date is known, so 暂无数据！ is shown in the error colour.
            mDrivingLicenseWarning = "暂无数据！";
            mDrivingLicenseWarningColor = R.color.toast_error_color;
        }

        // 道运证到期
        String mRoadLicenseWarning;
        int mRoadLicenseWarningColor;
        //道运证报警，处理日期ui
        if (StringUtils.isNotEmpty(item.roadTransportCertificateDate)) {
            // Uses the same parse, threshold and colour rules as the driving licence, applied to
            // the road-transport certificate's day count.
            int mRoadTransportLicenceWarningDay = Integer.parseInt(item.roadTransportCertificateDate);
            // 提前报警时间
            int warningTime = MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60);
            if (mRoadTransportLicenceWarningDay > warningTime) {
                mRoadLicenseWarning = " " + mRoadTransportLicenceWarningDay + "天";
                mRoadLicenseWarningColor = R.color.toast_success_color;
            } else {
                // 道运证报警，体现入口
                if (item.status == 1 && item.actualCheckStatus != 2) {
                    // May set the same 更新 button that the driving-licence block already showed.
                    // Either licence near expiry is enough.
                    baseViewHolder.setGone(R.id.btn_two, false);
                    baseViewHolder.setText(R.id.btn_two, "更新" );
                }
                if (mRoadTransportLicenceWarningDay > 0) {
                    mRoadLicenseWarning = " " + mRoadTransportLicenceWarningDay + "天";
                    mRoadLicenseWarningColor = R.color.toast_warn_color;
                } else {
                    mRoadLicenseWarning = "已到期";
                    mRoadLicenseWarningColor = R.color.toast_error_color;
                }
            }
        } else {
            mRoadLicenseWarning = "暂无数据！";
            mRoadLicenseWarningColor = R.color.toast_error_color;
        }

        // 2 hides trailer plate and button; 0 offers 加 挂; 1 shows the plate and offers 甩 挂. Null
        // or unknown values hide both.
        baseViewHolder.setGone(R.id.tv_trailer_plate, true).setGone(R.id.btn_three, true);
        if (item.trailerIden != null) {
            if (item.trailerIden == 2) {
                 baseViewHolder.setGone(R.id.tv_trailer_plate, true).setGone(R.id.btn_three, true);
            } else if (item.trailerIden == 0) {
                baseViewHolder.setGone(R.id.tv_trailer_plate, true).setGone(R.id.btn_three, false)
                        .setText(R.id.btn_three, "加 挂");
            } else if (item.trailerIden == 1){
                baseViewHolder.setGone(R.id.tv_trailer_plate, false)
                        .setText(R.id.tv_trailer_plate, "已加挂挂车：" + StringUtils.emptyIfNull(item.trailerPlate))
                        .setGone(R.id.btn_three, false).setText(R.id.btn_three, "甩 挂");
            }
        }

        // 注册时间
        String mCreateTime = "注册时间: " + DateUtils.format(item.createdate, "yyyy-MM-dd HH:mm");

        // Writes all computed texts and colours at once. The status view's background and text
        // colour are always set, so no colour from a previous row remains.
        baseViewHolder.setText(R.id.tv_create_time, mCreateTime)
                .setText(R.id.tv_plate_number, StringUtils.emptyIfNull(item.platenum))
                .setText(R.id.tv_driver_name, StringUtils.emptyIfNull(item.ownername))
                .setText(R.id.tv_car_type, mCarTypeStr)
                .setText(R.id.tv_energy_type, mCarEnergyTypeStr)
                .setText(R.id.tv_ratified_load_capacity, item.vehicletonnage + "吨")    // 核定载重量
                // 结果类型
                .setBackgroundResource(R.id.tv_result_type, resultTypeTextBg)
                .setTextColorRes(R.id.tv_result_type, resultTypeTextColor)
                .setText(R.id.tv_result_type, resultTypeText)
                // 行驶证到期
                .setTextColorRes(R.id.tv_warning_one, mDrivingLicenseWarningColor)
                .setText(R.id.tv_warning_one, mDrivingLicenseWarning)
                // 运营证到期
                .setTextColorRes(R.id.tv_warning_two, mRoadLicenseWarningColor)
                .setText(R.id.tv_warning_two, mRoadLicenseWarning);

        // 车辆照片
        AppCompatImageView carPhotoIv = (AppCompatImageView)baseViewHolder.getView(R.id.iv_car_photo);
        // The URL joins the MMKV fileVisitPrefix string and carAllPhoto. The default car image is
        // used both as placeholder and on error. The image is center-cropped first and then
        // rounded with an 8 dp radius, which is converted to pixels by display density, for
        // example 16 px at density 2.0.
        GlideApp.with(getContext()).load(MMKV.defaultMMKV().decodeString("fileVisitPrefix") + item.carAllPhoto)
                .placeholder(R.mipmap.img_default_car).error(R.mipmap.img_default_car)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 8,
                                getContext().getResources().getDisplayMetrics()))))
                .into(carPhotoIv);
    }
}
