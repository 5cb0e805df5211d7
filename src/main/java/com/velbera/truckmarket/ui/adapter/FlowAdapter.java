/*
 * Renders one node of a work timeline from a FlowBean into the work_time_line_item layout. convert
 * first chooses the dot drawable, the button label and up to two content lines, from the review
 * state or, when there is none, from the node status. It then fills up to three photo slots from a
 * semicolon-separated URL list, and one chained call writes every text and hides each content line
 * left null. The adapter keeps no state, so each bind must set every view it touches.
 */
package com.velbera.truckmarket.ui.adapter;

import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.other.MyUtils;
import com.velbera.truckmarket.ui.model.FlowBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

public class FlowAdapter extends BaseQuickAdapter<FlowBean, BaseViewHolder> {


    public FlowAdapter() {
        super(R.layout.work_time_line_item);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FlowBean dataDTO) {

        // Every branch below assigns dotResId, and a content line that no branch fills stays null
        // and is hidden at the end.
        String content2 = null, content1 = null, buttonText = "查 看 详 情";
        int dotResId;

        // A non-null checkStatus means the node carries a review result, which decides the display
        // ahead of status; only when it is null does status choose between a plain step and the
        // 999 exception node.
        if (dataDTO.checkStatus != null) {

            if (dataDTO.checkStatus == -1) { //审核未通过显示红点
                viewHolder.setVisible(R.id.btn_time_line_submit, true);
                content2 = "打回原因：" + dataDTO.checkMessage;
                // The button ends up visible only for the listed statuses; for example, a rejected
                // node with status 25 shows it with the resubmit label, while status 4 hides it.
                viewHolder.setVisible(R.id.btn_time_line_submit, dataDTO.status == 3 || dataDTO.status == 5
                        || dataDTO.status == 25 || dataDTO.status == 26 || dataDTO.status == 32 || dataDTO.status == 33);
                buttonText = "重 新 上 报";
                content1 = "审核状态：未通过";
                dotResId = R.drawable.ic_red_dot;
            } else if (dataDTO.checkStatus == 0) {
                viewHolder.setVisible(R.id.btn_time_line_submit, false);//待审核显示红点
                content1 = "审核状态：待审核";
                dotResId = R.drawable.ic_red_dot;

            } else {

                // Any checkStatus other than -1 or 0 is treated as approved.
                content1 = "审核状态：已通过";
                viewHolder.setVisible(R.id.btn_time_line_submit, dataDTO.status == 3 || dataDTO.status == 5
                        || dataDTO.status == 25 || dataDTO.status == 26 || dataDTO.status == 32 || dataDTO.status == 33);
                dotResId = R.drawable.ic_green_dot;

            }

        } else {

            if (dataDTO.status != 999) {

                //普通流程节点
                content1 = null;
                viewHolder.setVisible(R.id.btn_time_line_submit, dataDTO.status == 3 || dataDTO.status == 5 ||
                        dataDTO.status == 25 || dataDTO.status == 26 || dataDTO.status == 32 || dataDTO.status == 33);
                content2 = null;
                dotResId = R.drawable.ic_green_dot;
                buttonText = "查 看 详 情";
            } else {
                //异常节点
                content1 = "异常类型：" + StringUtils.getString(MyUtils.getTypeName(dataDTO.exceptionType, "jobExceptionType"), "");
                // Both exception codes are mapped to display names through MyUtils.getTypeName
                // with their dictionary keys, and a null result falls back to an empty suffix so
                // the label still shows.
                content2 = "异常原因：" + StringUtils.getString(MyUtils.getTypeName(dataDTO.exceptionReason, "jobExceptionReason"), "");
                viewHolder.setVisible(R.id.btn_time_line_submit, true);
                dotResId = R.drawable.ic_red_dot;
            }

        }

        if (StringUtils.isNotEmpty(dataDTO.photoUrls)) {

            String[] imageUrls = dataDTO.photoUrls.split(";");

            AppCompatImageView ivPhoto1 = viewHolder.getView(R.id.iv_photo1);
            AppCompatImageView ivPhoto2 = viewHolder.getView(R.id.iv_photo2);
            AppCompatImageView ivPhoto3 = viewHolder.getView(R.id.iv_photo3);

            // The slots are reset first because the holder may be reused from a row with more
            // photos; INVISIBLE rather than GONE keeps each slot's space, so the images stay in
            // their columns.
            ivPhoto1.setVisibility(View.INVISIBLE);
            ivPhoto2.setVisibility(View.INVISIBLE);
            ivPhoto3.setVisibility(View.INVISIBLE);

            String photoUrl1 = null, photoUrl2 = null, photoUrl3 = null;

            // One entry fills slot 1 and two entries fill slots 1–2; otherwise the first three
            // entries fill all slots and any later ones are dropped, so "a;b;c;d" shows a, b and
            // c.
            if (imageUrls.length == 1) {

                photoUrl1 = imageUrls[0];


            } else if (imageUrls.length == 2) {

                photoUrl1 = imageUrls[0];
                photoUrl2 = imageUrls[1];

            } else {

                photoUrl1 = imageUrls[0];
                photoUrl2 = imageUrls[1];
                photoUrl3 = imageUrls[2];

            }

            // An empty entry leaves its slot invisible; "a;;c" shows slots 1 and 3 only.
            if (StringUtils.isNotEmpty(photoUrl1)) {

                ivPhoto1.setVisibility(View.VISIBLE);

                // Each image is center-cropped before its corners are rounded by 6dp converted to
                // pixels for this screen, which is 18px at density 3.0.
                GlideApp.with(getContext()).load(MyUtils.getShowPhotoUrl(photoUrl1))
                        .placeholder(R.drawable.ic_photo_loading)
                        .error(R.drawable.ic_photo_load_error)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                6, getContext().getResources().getDisplayMetrics()))))
                        .into(ivPhoto1);

            }

            if (StringUtils.isNotEmpty(photoUrl2)) {

                ivPhoto2.setVisibility(View.VISIBLE);

                GlideApp.with(getContext()).load(MyUtils.getShowPhotoUrl(photoUrl2))
                        .placeholder(R.drawable.ic_photo_loading)
                        .error(R.drawable.ic_photo_load_error)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                6, getContext().getResources().getDisplayMetrics()))))
                        .into(ivPhoto2);

            }

            if (StringUtils.isNotEmpty(photoUrl3)) {

                ivPhoto3.setVisibility(View.VISIBLE);

                GlideApp.with(getContext()).load(MyUtils.getShowPhotoUrl(photoUrl3))
                        .placeholder(R.drawable.ic_photo_loading)
                        .error(R.drawable.ic_photo_load_error)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                6, getContext().getResources().getDisplayMetrics()))))
                        .into(ivPhoto3);

            }


        }

        // The time is blank for a recordtime of zero or below and is otherwise formatted as date
        // and time; the photo row is hidden only when photoUrls is null.
        viewHolder.setText(R.id.tv_time_line_name, StringUtils.getString(dataDTO.statusMessage, null))
                .setText(R.id.btn_time_line_submit, StringUtils.getString(buttonText, null))
                .setBackgroundResource(R.id.iv_time_line, dotResId)
                .setText(R.id.tv_content1, content1)
                .setText(R.id.tv_content2, content2)
                .setText(R.id.tv_time, dataDTO.recordtime <= 0 ? "" : DateUtils.formatTime(dataDTO.recordtime, "yyyy-MM-dd HH:mm:ss"))
                .setGone(R.id.tv_content1, content1 == null)
                .setGone(R.id.tv_content2, content2 == null)
                .setGone(R.id.ll_photo, dataDTO.photoUrls == null);


    }
}
