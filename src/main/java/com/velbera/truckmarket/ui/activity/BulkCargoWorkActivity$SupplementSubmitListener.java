/*
 * Sends the work activity a job detail reload on every supplement submit callback, with true and
 * false results handled alike.
 */
package com.velbera.truckmarket.ui.activity;

public class BulkCargoWorkActivity$SupplementSubmitListener implements DataSupplementActivity.OnSupplementListener {

    public final BulkCargoWorkActivity activity;

    public BulkCargoWorkActivity$SupplementSubmitListener(BulkCargoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitResult(boolean result) {
        BulkCargoWorkActivity.requestJobDetail(activity);
    }
}
