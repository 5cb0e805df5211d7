/*
 * Links the finish dialog's confirm action to the fragment: confirming calls reportWaybillFinish
 * on the stored fragment.
 */
package app.ui.fragment;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ReportFinishCallback implements OnConfirmListener {

    public ReportFinishCallback(OperatingRecordFragment fragment) {
        this.fragment = fragment;
    }

    public final OperatingRecordFragment fragment;


    @Override
    public void onConfirm() {
        fragment.reportWaybillFinish();
    }
}
