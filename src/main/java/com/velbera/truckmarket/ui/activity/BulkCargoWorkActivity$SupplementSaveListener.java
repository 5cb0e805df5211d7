/*
 * Re-requests the job detail on the work activity each time onSubmitResult fires; the result
 * passed in is never consulted.
 */
package com.velbera.truckmarket.ui.activity;

public class BulkCargoWorkActivity$SupplementSaveListener implements DataSupplementActivity.OnSupplementListener {

    public final BulkCargoWorkActivity activity;

    public BulkCargoWorkActivity$SupplementSaveListener(BulkCargoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitResult(boolean result) {
        BulkCargoWorkActivity.requestJobDetail(activity);
    }
}
