/*
 * Binds each vehicle record into the shared car_item row for a paged list that offers no row
 * actions. convert computes the same status label, type labels, expiry warnings and trailer state
 * as the audit list. It ends by hiding all three buttons and the audit status block and showing
 * both warning blocks. Those final visibility calls run after every branch, so they override what
 * the branches chose, and no row shows a button whatever its status, expiry or trailer data.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.CarDataBean;

import org.jetbrains.annotations.NotNull;

import app.common.MapUtils;
import com.velbera.truckmarket.http.glide.GlideApp;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * Implementing LoadMoreModule lets the base adapter build its load-more module through
 * addLoadMoreModule, as paged lists need.
 */
public class CarListAdapter2 extends BaseQuickAdapter<CarDataBean, BaseViewHolder> implements LoadMoreModule {

    public CarListAdapter2() {
        super(R.layout.car_item);
    }

    /**
     * The base adapter calls this to create its load-more module; each call returns a new module
     * bound to the given adapter.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Called for every bound row, including recycled holders; all views that change are set again
     * here, mostly by the unconditional calls near the end.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder holder, CarDataBean data) {
        String resultMsg;
        int resultColor = R.color.red_e30d0a;
        int bgResColor = R.color.red_c0392b;
        // Status 1 with actualCheckStatus 2 gives a red "资料需修改" label with the memo, and status 1
        // otherwise gives green "审核通过". Status 2 gives a red "已驳回" label with the memo, and any
        // other status gives orange "审核中".
        if (data.status == 1) {
            if (data.actualCheckStatus == 2) {
                resultMsg = "资料需修改：" + StringUtils.checkValue(data.auditmemo);
                holder.setGone(R.id.btn_two, false);
            } else {
                // Clears the memo on the bean itself, so an approved entry keeps an empty
                // auditmemo after binding.
                data.auditmemo = "";
                resultColor = R.color.green_16a085;
                bgResColor = R.color.greenE7FFDF;
                resultMsg = "审核通过";
            }
        } else if (data.status == 2) {
            resultMsg = "已驳回：" + StringUtils.checkValue(data.auditmemo);
            holder.setGone(R.id.btn_two, false);
            holder.setGone(R.id.btn_one, true);
        } else {
            resultColor = R.color.orange_ef8a47;
            bgResColor = R.color.orangeFFF3E67B;
            resultMsg = "审核中";
        }


        // Each label stays empty when its code is null; otherwise the code is looked up under the
        // registCarType or fuelType key.
        String carType = "", carEnergyType = "";
        if (data.category != null) {
            carType = StringUtils.checkValue(MapUtils.getTextByValue(StringUtils.checkValue(data.category), "registCarType"));
        }
        if (data.fueltype != null) {
            carEnergyType = StringUtils.checkValue(MapUtils.getTextByValue(StringUtils.checkValue(data.fueltype), "fuelType"));
        }
        // Days-left threshold from MMKV's default store, falling back to 60 when the key was never
        // written.
        int licenceWarningDays = MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60);

        int warningTextColor;
        String warningTextOne = "已到期";
        if (StringUtils.isNotEmpty(data.vehicleLicenseDate)) {
            // A non-numeric string makes parseInt throw NumberFormatException. With a threshold of
            // 60, "90" shows " 90天" in success colour and "12" shows " 12天" in warn colour. "0" or
            // below keeps "已到期" in error colour, and an empty value shows "暂无数据！".
            int leaveDay = Integer.parseInt(data.vehicleLicenseDate);
            if (leaveDay > licenceWarningDays) {
                warningTextOne = " " + leaveDay + "天";
                warningTextColor = R.color.toast_success_color;
            } else {
                if (data.status == 1 && data.actualCheckStatus != 2) {
                    holder.setText(R.id.btn_two, "更新");
                    holder.setGone(R.id.btn_two, false);
                }
                if (leaveDay > 0) {
                    warningTextColor = R.color.toast_warn_color;
                    warningTextOne = " " + leaveDay + "天";
                } else {
                    warningTextColor = R.color.toast_error_color;
                }
            }
        } else {
            warningTextOne = "暂无数据！";
            warningTextColor = R.color.toast_error_color;
        }

        int warningTextTwoColor;
        String warningTextTwo = "已到期";
        if (StringUtils.isNotEmpty(data.roadTransportCertificateDate)) {
            // Same rules and threshold as the licence warning, applied to the road transport
            // certificate day count.
            int leaveDay = Integer.parseInt(data.roadTransportCertificateDate);
            if (leaveDay > licenceWarningDays) {
                warningTextTwo = " " + leaveDay + "天";
                warningTextTwoColor = R.color.toast_success_color;
            } else {
                if (data.status == 1 && data.actualCheckStatus != 2) {
                    holder.setText(R.id.btn_two, "更新");
                    holder.setGone(R.id.btn_two, false);
                }
                if (leaveDay > 0) {
                    warningTextTwoColor = R.color.toast_warn_color;
                    warningTextTwo = " " + leaveDay + "天";
                } else {
                    warningTextTwoColor = R.color.toast_error_color;
                }
            }
        } else {
            warningTextTwo = "暂无数据！";
            warningTextTwoColor = R.color.toast_error_color;
        }

        // 2 hides the trailer plate and button, 0 offers attaching and 1 shows the attached plate
        // and offers detaching. Null hides the trailer plate, and the button is hidden below in any
        // case.
        if (data.trailerIden != null) {
            if (data.trailerIden == 2) {
                holder.setGone(R.id.tv_trailer_plate, true)
                        .setGone(R.id.btn_three, true);
            } else if (data.trailerIden == 0) {
                holder.setGone(R.id.tv_trailer_plate, true)
                        .setGone(R.id.btn_three, false)
                        .setText(R.id.btn_three, "加 挂");
            } else if (data.trailerIden == 1) {
                holder.setGone(R.id.tv_trailer_plate, false)
                        .setText(R.id.tv_trailer_plate, "已加挂挂车：" + StringUtils.checkValue(data.trailerPlate))
                        .setGone(R.id.btn_three, false)
                        .setText(R.id.btn_three, "甩 挂");
            }
        } else {
            holder.setGone(R.id.tv_trailer_plate, true);
        }

        // Placed after every branch so these hidden states win over anything the status, expiry or
        // trailer steps set on the three buttons.
        holder.setGone(R.id.btn_two, true);
        holder.setGone(R.id.btn_one, true);
        holder.setGone(R.id.btn_three, true);
        // Both warning rows are shown and the audit status block is hidden for every item,
        // whatever its status.
        holder.setGone(R.id.ll_warning_one,false);
        holder.setGone(R.id.ll_warning_two,false);
        holder.setGone(R.id.ll_audit_status,true);

        // Writes the text and colours chosen above in one chain; the colour setters take resource
        // ids, not colour values.
        holder.setText(R.id.tv_create_time, "注册时间: " + DateUtils.formatTime(data.createdate, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_plate_number, StringUtils.checkValue(data.platenum))
                .setText(R.id.tv_driver_name, StringUtils.checkValue(data.ownername))
                .setText(R.id.tv_car_type, carType)//车辆类型
                .setText(R.id.tv_energy_type, carEnergyType)//车辆能源类型
                .setText(R.id.tv_ratified_load_capacity, data.vehicletonnage + "吨")
                .setBackgroundResource(R.id.tv_result_type, bgResColor)
                .setTextColorRes(R.id.tv_result_type, resultColor)
                .setText(R.id.tv_result_type, resultMsg)
                .setTextColorRes(R.id.tv_warning_one, warningTextColor)
                .setText(R.id.tv_warning_one, warningTextOne)
                .setTextColorRes(R.id.tv_warning_two, warningTextTwoColor)
                .setText(R.id.tv_warning_two, warningTextTwo);

        AppCompatImageView driverHandView = holder.getView(R.id.iv_car_photo);
        // Loads the stored file prefix joined with the photo path, with the default car image
        // while loading and on error. CenterCrop runs before RoundedCorners so the 8dp radius,
        // converted to pixels, rounds the cropped image.
        GlideApp.with(getContext())
                .load(MMKV.defaultMMKV().decodeString("fileVisitPrefix") + data.carAllPhoto)
                .placeholder(R.mipmap.img_default_car)
                .error(R.mipmap.img_default_car)
                .transform(new MultiTransformation<>(
                        new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F,
                        getContext().getResources().getDisplayMetrics()))))
                .into(driverHandView);

    }
}
