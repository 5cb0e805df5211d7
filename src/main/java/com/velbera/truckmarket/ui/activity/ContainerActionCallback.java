/*
 * Opens the form for the chosen data-collection step when a popup is confirmed, passing a result
 * callback that keeps a reference to this object. Those callbacks read activity and reload back
 * from here. So reload sets the form's mode (0 when true, 1 when false) and also decides what gets
 * refreshed afterwards.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ContainerActionCallback implements OnConfirmListener {
    public final ContainerWorkActivity activity;
    public final String step;
    public final boolean reload;

    public ContainerActionCallback(ContainerWorkActivity activity, String step, boolean reload) {
        this.activity = activity;
        this.step = step;
        this.reload = reload;
    }

    @Override
    public void onConfirm() {
        if ("签收".equals(step)) { // 签收
            SubmitReceiptActivity.start(activity, reload ? 0 : 1, ContainerWorkActivity.getRelatedJob(activity), new ReceiptSubmitCallback(this));
        } else if ("确认箱号".equals(step) || "报箱号".equals(step)) { // 确认箱号
            String relateId = ContainerWorkActivity.getRelatedJob(activity).jobid;
            int type = reload ? 0 : 1;
            if (ContainerWorkActivity.isRelatedSecond(activity)) {
                // For a related second job, the relate id comes from an earlier jobList entry.
                // With curPosition 2 that is index 1; otherwise it is curPosition - 3, so
                // curPosition 5 uses index 2.
                if (ContainerWorkActivity.getTruckOrder(activity).curPosition == 2) {
                    relateId = ContainerWorkActivity.getTruckOrder(activity).jobList.get(ContainerWorkActivity.getTruckOrder(activity).curPosition - 1).jobid;
                } else {
                    relateId = ContainerWorkActivity.getTruckOrder(activity).jobList.get(ContainerWorkActivity.getTruckOrder(activity).curPosition - 3).jobid;
                }
            }
            // A related second job always opens with type 4, whatever reload is.
            ConfirmContainerActivity.start(activity, ContainerWorkActivity.isRelatedSecond(activity) ? 4 : type,
                    relateId, ContainerWorkActivity.getRelatedJob(activity), new ConfirmContainerCallback(this));
        } else if ("报装箱单".equals(step)) { // 报装箱单
            SubmitPickingActivity.start(activity, reload ? 0 : 1, ContainerWorkActivity.getRelatedJob(activity), new PickingSubmitCallback(this));
        } else if ("理货".equals(step)) { // 理货
            // Tallying opens only when the current job's istallying is not 2. Any unmatched step
            // string does nothing.
            if (ContainerWorkActivity.getCurrentJob(activity).istallying != 2)
                SubmitTallyingActivity.start(activity, reload ? 0 : 1, 0, ContainerWorkActivity.getRelatedJob(activity), new TallySubmitCallback(this));
        }
    }
}
