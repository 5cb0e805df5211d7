package app.ui.fragment;

import f.o.b.g.c_2;

/**
 * Confirm action of the finish dialog, which reports the waybill as finished through the fragment.
 */
public class ReportFinishCallback implements c_2 {

    public ReportFinishCallback(OperatingRecordFragment fragment) {
        this.fragment = fragment;
    }

    public final OperatingRecordFragment fragment;


    @Override
    public void a() {
        fragment.reportWaybillFinish();
    }
}
