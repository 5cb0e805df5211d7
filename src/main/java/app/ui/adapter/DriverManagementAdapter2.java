/*
 * Binds one driver record per row. It first works out an audit-status line, with its icon and
 * colour, from checkStatus and actualCheckStatus. It then colours the remaining-day counts of the
 * ID card, driving licence and qualification certificate against a warning threshold read from
 * MMKV, and finally loads the face photo as a circle. BaseQuickAdapter calls convert for each
 * bound row, and addDraggableModule supplies the drag support that DraggableModule requires. All
 * computed values are local to one convert call; the MMKV setting is the only value read from
 * outside the item.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.DriverDataBean;

import app.common.MapUtils;
import com.velbera.truckmarket.http.glide.GlideApp;
import lib.common.util.DateUtils;
import lib.common.util.StringUtils;

/**
 * 类描述：驾驶员管理
 */
public class DriverManagementAdapter2 extends BaseQuickAdapter<DriverDataBean, BaseViewHolder> implements DraggableModule {
    /**
     * Every row inflates the same driver_management_item layout, so there is no per-row view-type
     * switching.
     */
    public DriverManagementAdapter2() {
        super(R.layout.driver_management_item);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(@NonNull BaseViewHolder holder, DriverDataBean item) {
        // Threshold in days, read again from the default MMKV store on each bind, so a changed
        // setting takes effect the next time a row is bound; it is 60 when the key is absent. A
        // document with strictly more days left than this counts as fine.
        int warning = MMKV.defaultMMKV().decodeInt("licenceWarningDays", 60); //默认一等于60天
        // The red warning icon and colour are the defaults, and they stay for both the "needs
        // changes" case (checkStatus 1 with actualCheckStatus 2) and the rejected case
        // (checkStatus 2).
        int iconRes = R.drawable.ic_warning ;
        int colorRes = R.color.red_c0392b ;
        String result_status = "";
        // checkStatus 1 with actualCheckStatus 2 means approved but with material to change, and
        // checkStatus 1 otherwise means approved. 2 means rejected, and any other value, including
        // 0, falls into the under-review branch.
        if (item.checkStatus == 1){
            if (item.actualCheckStatus == 2){
                // orDash puts a dash in place of a missing audit memo, so the prefix is never
                // followed by nothing.
                result_status = "资料需修改：" + StringUtils.orDash(item.auditmemo);
                holder.setGone(R.id.btn_two,false) ;//更新
            }else {
                iconRes = R.drawable.ic_succeed ;//审核通过图标
                colorRes = R.color.green_16a085;
                result_status = "审核通过";
            }
        }else if (item.checkStatus == 2){
            result_status = "已驳回：" + StringUtils.orDash(item.auditmemo);
            holder.setGone(R.id.btn_two,false) ;//更新
            holder.setGone(R.id.btn_one,true) ;//编辑
        }else {
            iconRes = R.drawable.ic_progress ;//审核中图标
            colorRes = R.color.orange_FF6010;
            result_status = "审核中";
        }

        // The licence class code is mapped to display text through the quasiDrivingType
        // dictionary; when drivingtype is null, the label stays empty instead of showing a dash.
        String driving_type = item.drivingtype;
        String driving_Type = "";
        if (null != driving_type){
            driving_Type = StringUtils.orDash(MapUtils.getTextByValue(StringUtils.orDash(driving_type),"quasiDrivingType"));
        }

        int warningOneColorRes = 0 ;
        int warningTwoColorRes = 0 ;
        int warningThreeColorRes = 0 ;
        // Each text starts as the day count with a leading space, for example 45 gives " 45天", and
        // is replaced by "已到期" once the count is zero or below.
        String warningOneTxt = " "+item.idCardValidity+"天" ;
        String warningTwoTxt = " "+item.drivingLicenceValidity+"天" ;
        String warningThreeTxt = " "+item.qualificationCertificateValidity+"天" ;
        // The same three-band rule is repeated for each document: above the threshold is green,
        // from 1 up to the threshold is yellow, and 0 or less is red and expired. With the default
        // 60, a count of 75 is green, 60 is yellow because it is not strictly above, and 0 is red.
        if (item.idCardValidity>warning){  //身份证警戒时间
            warningOneColorRes = R.color.toast_success_color;//绿色
        }else {
            // For an approved record without pending changes, a document inside the warning window
            // sets the second button's label to "更新".
            if (item.checkStatus == 1&&item.actualCheckStatus != 2){
                holder.setText(R.id.btn_two,"更新");
                holder.setGone(R.id.btn_two,false);
            }
            if (item.idCardValidity>0){
                warningOneColorRes = R.color.toast_warn_color;//黄色
            }else {
                warningOneTxt = "已到期";
                warningOneColorRes = R.color.toast_error_color;//红色已到期
            }
        }
        if (item.drivingLicenceValidity>warning){ //驾驶证警戒时间
            warningTwoColorRes = R.color.toast_success_color;//绿色
        }else {
            if (item.checkStatus == 1&&item.actualCheckStatus != 2){
                holder.setText(R.id.btn_two,"更新");
                holder.setGone(R.id.btn_two,false);
            }
            if (item.drivingLicenceValidity>0){
                warningTwoColorRes = R.color.toast_warn_color;//黄色
            }else {
                warningTwoTxt = "已到期";
                warningTwoColorRes = R.color.toast_error_color;//红色已到期
            }
        }
        if (item.qualificationCertificateValidity>warning){ //从业资格证警戒时间
            warningThreeColorRes = R.color.toast_success_color;//绿色
        }else {
            if (item.checkStatus == 1&&item.actualCheckStatus != 2){
                holder.setText(R.id.btn_two,"更新");
                holder.setGone(R.id.btn_two,false);
            }
            if (item.qualificationCertificateValidity>0){
                warningThreeColorRes = R.color.toast_warn_color;//黄色
            }else {
                warningThreeTxt = "已到期";
                warningThreeColorRes = R.color.toast_error_color;  //红色已到期
            }
        }

        //默认都不显示
        holder.setGone(R.id.btn_two,true) ;  //更新
        holder.setGone(R.id.btn_one,true) ;  //编辑
        holder.setGone(R.id.btn_three,true) ;

        // The three expiry rows are shown and the audit-status row is hidden whatever status was
        // computed above.
        holder.setGone(R.id.ll_warning_one,false ) ;  //证件到期状态
        holder.setGone(R.id.ll_warning_two,false ) ;  //驾驶证,上限时间
        holder.setGone(R.id.ll_warning_three,false ) ;  //从业资格证到期状态
        holder.setGone(R.id.ll_audit_status,true ) ;  //审核状态

        // An issue date of 0 is treated as unknown and leaves the label's value empty; any other
        // value is formatted as yyyy-MM-dd.
        holder.setText(R.id.tv_name,StringUtils.orDash(item.name))
                .setText(R.id.tv_phone,StringUtils.orDash(item.mobile))
                .setText(R.id.tv_first_date,"初次领证时间: "+ (item.issuedate !=0? DateUtils.format(item.issuedate,"yyyy-MM-dd"):""))
                .setText(R.id.tv_driving_type,"准驾车型: "+driving_Type)
                .setText(R.id.tv_result_status,result_status)
                .setImageResource(R.id.iv_result_type,iconRes)
                .setTextColorRes(R.id.tv_result_status,colorRes)

                .setText(R.id.tv_warning_one,warningOneTxt)
                .setTextColorRes(R.id.tv_warning_one,warningOneColorRes)

                .setText(R.id.tv_warning_two,warningTwoTxt)
                .setTextColorRes(R.id.tv_warning_two,warningTwoColorRes)

                .setText(R.id.tv_warning_three,warningThreeTxt)
                .setTextColorRes(R.id.tv_warning_three,warningThreeColorRes)

        ;
        AppCompatImageView iv_avatar = holder.getView(R.id.iv_avatar);

        // MapUtils turns the face file id into a URL. The placeholder and the error image are the
        // same avatar, and CenterCrop runs before CircleCrop, so a non-square photo is cropped to
        // a square before it is masked to a circle.
        GlideApp.with(getContext()).load(MapUtils.getFileVisitUrl(item.facefileid)).placeholder(R.mipmap.icon_unlogin_avatar).error(R.mipmap.icon_unlogin_avatar)
                .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop())).into(iv_avatar);

    }

    @NonNull
    @Override
    public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        // Plain library drag behaviour bound to this adapter, with no custom callbacks.
        return new BaseDraggableModule(adapter);
    }
}
