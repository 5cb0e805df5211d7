/*
 * Routes taps inside timeline rows: the submit button opens the step screen that matches the row's
 * status and the job's type, while any other registered child view opens a preview of the row's
 * photos. Each screen receives the fragment's shared job bean, and most also get a small listener
 * object that holds this instance so results can reach the fragment.
 */
package app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.BulkCargoLoadActivity;
import com.velbera.truckmarket.ui.activity.ConfirmContainerActivity;
import com.velbera.truckmarket.ui.activity.DataSupplementActivity;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.ReportExceptionActivity;
import com.velbera.truckmarket.ui.activity.SubmitPickingActivity;
import com.velbera.truckmarket.ui.activity.SubmitReceiptActivity;
import com.velbera.truckmarket.ui.activity.SubmitTallyingActivity;
import com.velbera.truckmarket.ui.model.FlowBean;
import com.velbera.truckmarket.ui.model.JobType;

import com.velbera.truckmarket.aop.SingleClick;

import java.util.ArrayList;

public class ItemClickListener implements OnItemChildClickListener {
    public ItemClickListener(OperatingRecordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Owning fragment; every click reads its job bean and host activity, and a photo tap also sets
     * its preview flag.
     */
    public final OperatingRecordFragment fragment;

    @SingleClick
    @Override
    public void onItemChildClick(@org.jetbrains.annotations.NotNull @androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @org.jetbrains.annotations.NotNull @androidx.annotation.NonNull View view, int position) {

        // The cast relies on the adapter holding FlowBean rows, which it does because the fragment
        // fills it from the tracking detail list.
        FlowBean model = (FlowBean) adapter.getItem(position);
        JobType jobTypeEnum = JobType.setValue(OperatingRecordFragment.getJobBean(fragment).jobtype);
        if (view.getId() == R.id.btn_time_line_submit) {
            // A row counts as abnormal only when checkStatus is present and equals -1; each screen
            // opened below then gets mode 3 instead of 2, so checkStatus -1 on a status 5 row
            // gives mode 3.
            boolean isAbnormalFlow = (model.checkStatus != null && model.checkStatus == -1 ? true : false);
            // Status 3 opens container confirmation, and its listener writes the edited container
            // and seal numbers back into the job bean.
            if (model.status == 3) {
                ConfirmContainerActivity.start(fragment.getAttachActivity(), isAbnormalFlow ? 3 : 2,
                        OperatingRecordFragment.getJobBean(fragment).jobid, OperatingRecordFragment.getJobBean(fragment), new ContainerConfirmListener(this));
            } else if (model.status == 5) {
                // Status 5 picks its screen by job type: picking jobs and bulk-cargo jobs have
                // their own screens, and every other type goes to the receipt screen.
                if (jobTypeEnum == JobType.PICK_GOODS) {
                    SubmitPickingActivity.start(fragment.getAttachActivity(), isAbnormalFlow ? 3 : 2,
                            OperatingRecordFragment.getJobBean(fragment), new PickingSubmitListener(this));

                } else if (jobTypeEnum == JobType.BULK_CARGO) {
                    DataSupplementActivity.start(fragment.getAttachActivity(), isAbnormalFlow ? 3 : 2,
                            OperatingRecordFragment.getJobBean(fragment).isAddTallyingPhoto == 1,
                            OperatingRecordFragment.getJobBean(fragment),
                            new DataSupplementListener(this));

                } else {
                    SubmitReceiptActivity.start(fragment.getAttachActivity(), isAbnormalFlow ? 3 : 2,
                            OperatingRecordFragment.getJobBean(fragment), new ReceiptSubmitListener(this));

                }
            } else if (model.status == 25) {
                // Statuses 25, 32 and 33 share the tallying screen, which is skipped when
                // istallying is 2; they differ only in the third argument (0, 1 or 2) and in the
                // listener class.
                if (OperatingRecordFragment.getJobBean(fragment).istallying != 2) {
                    SubmitTallyingActivity.start(fragment.getAttachActivity(),
                            isAbnormalFlow ? 3 : 2,
                            0,
                            OperatingRecordFragment.getJobBean(fragment),
                            new TallyingSubmitListener(this));
                }
            } else if (model.status == 32) {
                if (OperatingRecordFragment.getJobBean(fragment).istallying != 2) {
                    SubmitTallyingActivity.start(fragment.getAttachActivity(),
                            isAbnormalFlow ? 3 : 2,
                            1, OperatingRecordFragment.getJobBean(fragment),
                            new TallyingRetryListener(this));
                }
            } else if (model.status == 33) {
                if (OperatingRecordFragment.getJobBean(fragment).istallying != 2) {
                   SubmitTallyingActivity.start(fragment.getAttachActivity(),
                           isAbnormalFlow ? 3 : 2,
                           2, OperatingRecordFragment.getJobBean(fragment),
                           new TallyingRecountListener(this));
                }
            } else if (model.status == 26) {

                // Status 26 opens the bulk-cargo load screen and passes true only when
                // isAddTallyingPhoto equals 1.
                BulkCargoLoadActivity.start(fragment.getAttachActivity(), isAbnormalFlow ? 3 : 2,
                        OperatingRecordFragment.getJobBean(fragment).isAddTallyingPhoto == 1,
                        OperatingRecordFragment.getJobBean(fragment),
                        new BulkCargoLoadListener(this));
            } else if (model.status == 999) {
                // Status 999 opens the exception report for the row's exceptionId; any status not
                // matched above does nothing.
                ReportExceptionActivity.open(fragment.getAttachActivity(), false,
                        OperatingRecordFragment.getJobBean(fragment),
                        model.exceptionId);
            }
        } else { // 点击图片
            // Photo URLs are kept in one semicolon-separated string, so "a.jpg;b.jpg" becomes two
            // entries, each prefixed with the value stored under fileVisitPrefix in the default
            // MMKV store.
            String[] picArr = model.photoUrls.split(";");
            ArrayList<String> addDeliveryAddressFlowInfoStrings =  new ArrayList<String>();
            for (String picArrString : picArr) {
                addDeliveryAddressFlowInfoStrings.add(MMKV.defaultMMKV().decodeString("fileVisitPrefix") + picArrString);
            }

            // Maps the tapped thumbnail to the picture shown first: iv_photo1 gives 0, iv_photo2
            // gives 1 and iv_photo3 gives 2.
            int indexToShow = 0;
            if (view.getId() == R.id.iv_photo2) {
                indexToShow = 1;
            } else if (view.getId() == R.id.iv_photo3){
                indexToShow = 2;
            }
            if (addDeliveryAddressFlowInfoStrings.size() > 0 ) {
                // Set before the preview starts, so the fragment's next onResume consumes the flag
                // instead of reloading the list.
                fragment.returningFromPreview = true;
                ImagePreviewActivity.start(fragment.getAttachActivity(), addDeliveryAddressFlowInfoStrings, indexToShow);
            }
        }
    }

}
