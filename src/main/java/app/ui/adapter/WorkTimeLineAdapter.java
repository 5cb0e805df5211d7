/*
 * Fills each step of a job workflow timeline with its name, a coloured dot, up to two detail
 * lines, a time, an action button and up to three photos. The review status decides the dot,
 * detail lines, button text and button visibility. When there is no review status, status 999
 * marks an exception entry and any other status is a plain step. Photo URLs arrive as one
 * semicolon-separated string, and each is resolved through MapUtils.getFileVisitUrl before Glide
 * loads it.
 */
package app.ui.adapter;

import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.FlowBean;
import app.common.MapUtils;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * desc   : 作业流程时间线适配器
 */

public class WorkTimeLineAdapter extends BaseQuickAdapter<FlowBean, BaseViewHolder> {

    public WorkTimeLineAdapter() {
        super(R.layout.work_time_line_item);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, FlowBean item) {
        String buttonMessage = "查 看 详 情";
        String content1 = null;
        String content2 = null;
        // The green dot is the default. Only the approved branch and plain steps without a review
        // status keep it.
        int ivTimeLineId = R.drawable.ic_green_dot;

        // 0:待审核 1:已通过 -1:未通过
        if (item.checkStatus != null) {
            // Any value other than -1 and 0 falls into the approved branch, not only 1.
            switch (item.checkStatus) {
                case -1:
                    content1 = "审核状态：未通过";
                    buttonMessage = "重 新 上 报";
                    ivTimeLineId = R.drawable.ic_red_dot;
                    holder.setVisible(R.id.btn_time_line_submit, true);
                    content2 = "打回原因：" + item.checkMessage;
                    // This replaces the visibility set just above. A rejected step offers the
                    // resubmit button only when its status is 3, 5, 25, 26, 32 or 33.
                    holder.setVisible(R.id.btn_time_line_submit, item.status == 3 ||
                            item.status == 5 ||
                            item.status == 25 ||
                            item.status == 26 || item.status == 32 || item.status == 33);

                    break;
                case 0:
                    content1 = "审核状态：待审核";
                    buttonMessage = "查 看 详 情";
                    content2 = null;
                    ivTimeLineId = R.drawable.ic_red_dot;
                    // A pending review never offers the button, whatever the step status.
                    holder.setVisible(R.id.btn_time_line_submit, false);
                    break;
                default:
                    content1 = "审核状态：已通过";
                    buttonMessage = "查 看 详 情";
                    content2 = null;
                    holder.setVisible(R.id.btn_time_line_submit, item.status == 3 ||
                            item.status == 5 ||
                            item.status == 25 ||
                            item.status == 26 || item.status == 32 || item.status == 33);
                    break;
            }
        } else {
            // Status 999 marks an exception entry. Both detail lines come from the exception type
            // and reason mappings, with an empty string after the label when a mapping gives null,
            // and the button is always shown.
            if (item.status == 999) {
                buttonMessage = "查 看 详 情";
                ivTimeLineId = R.drawable.ic_red_dot;
                content1 = "异常类型：" + StringUtils.getString(MapUtils.getTextByValue(item.exceptionType, "jobExceptionType"), "");
                content2 = "异常原因：" + StringUtils.getString(MapUtils.getTextByValue(item.exceptionReason, "jobExceptionReason"), "");
                holder.setVisible(R.id.btn_time_line_submit, true);
            } else {
                content1 = null;
                content2 = null;
                buttonMessage = "查 看 详 情";
                // The same six statuses used in the review branches decide the button for a step
                // that has no review status.
                boolean showSubmitBtn = item.status == 3 ||
                        item.status == 5 ||
                        item.status == 25 ||
                        item.status == 26 || item.status == 32 || item.status == 33;
                holder.setVisible(R.id.btn_time_line_submit, showSubmitBtn);
            }
        }

        // 如果包含图片的话
        if (StringUtils.isNotEmpty(item.photoUrls)) {

            // String.split drops trailing empty pieces, so "a;b;" gives two entries, while "a;;b"
            // gives three with an empty middle one.
            String[] photoArray = item.photoUrls.split(";");
            AppCompatImageView iv_photo_1 = holder.getView(R.id.iv_photo1);
            AppCompatImageView iv_photo_2 = holder.getView(R.id.iv_photo2);
            AppCompatImageView iv_photo_3 = holder.getView(R.id.iv_photo3);

            // All three views are reset to INVISIBLE first, so a recycled row clears old photos
            // while keeping the slots and their spacing.
            iv_photo_1.setVisibility(View.INVISIBLE);
            iv_photo_2.setVisibility(View.INVISIBLE);
            iv_photo_3.setVisibility(View.INVISIBLE);

            String photoUrl1 = null;
            String photoUrl2 = null;
            String photoUrl3 = null;

            // Only the first three entries are used; any beyond three are ignored.
            if (photoArray.length == 1) {
                photoUrl1 = photoArray[0];
            } else if (photoArray.length == 2) {
                photoUrl1 = photoArray[0];
                photoUrl2 = photoArray[1];
            } else if (photoArray.length > 2) {
                photoUrl1 = photoArray[0];
                photoUrl2 = photoArray[1];
                photoUrl3 = photoArray[2];
            }

            // Each slot is shown only for a non-empty URL, so with "a;;b" the middle slot stays
            // invisible and the third shows b.
            if (StringUtils.isNotEmpty(photoUrl1)) {
                iv_photo_1.setVisibility(View.VISIBLE);
                // Images are centre-cropped, then rounded with a 6dp radius converted to pixels
                // for the screen, giving 18 px at density 3.
                GlideApp.with(getContext())
                        .load(MapUtils.getFileVisitUrl(photoUrl1))
                        .placeholder(R.drawable.ic_photo_loading)
                        .error(R.drawable.ic_photo_load_error)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6, getContext().getResources().getDisplayMetrics()))))
                        .into(iv_photo_1);
            }

            if (StringUtils.isNotEmpty(photoUrl2)) {
                iv_photo_2.setVisibility(View.VISIBLE);
                GlideApp.with(getContext())
                        .load(MapUtils.getFileVisitUrl(photoUrl2))
                        .placeholder(R.drawable.ic_photo_loading)
                        .error(R.drawable.ic_photo_load_error)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6, getContext().getResources().getDisplayMetrics()))))
                        .into(iv_photo_2);
            }

            if (StringUtils.isNotEmpty(photoUrl3)) {
                iv_photo_3.setVisibility(View.VISIBLE);
                GlideApp.with(getContext())
                        .load(MapUtils.getFileVisitUrl(photoUrl3))
                        .placeholder(R.drawable.ic_photo_loading)
                        .error(R.drawable.ic_photo_load_error)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6, getContext().getResources().getDisplayMetrics()))))
                        .into(iv_photo_3);
            }

        }
        // Content lines left null collapse their views. The photo row collapses when
        // photoUrls is null or empty. A recordtime of zero or below shows no time.
        holder
                .setText(R.id.tv_time_line_name, StringUtils.getString(item.statusMessage, null))
                .setText(R.id.btn_time_line_submit, StringUtils.getString(buttonMessage, null))
                .setBackgroundResource(R.id.iv_time_line, ivTimeLineId)
                .setText(R.id.tv_content1, content1)
                .setText(R.id.tv_content2, content2)
                .setText(R.id.tv_time,
                        item.recordtime <= 0 ? ""
                                : DateUtils.formatTime(item.recordtime, "yyyy-MM-dd HH:mm:ss"))
                .setGone(R.id.tv_content1, content1 == null)
                .setGone(R.id.tv_content2, content2 == null)
                .setGone(R.id.ll_photo, StringUtils.isEmpty(item.photoUrls));
    }

}
