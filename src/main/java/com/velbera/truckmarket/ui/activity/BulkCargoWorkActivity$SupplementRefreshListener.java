/*
 * Triggers a fresh job detail request on the work activity after any supplement callback and
 * ignores the result flag, so both outcomes refresh.
 */
package com.velbera.truckmarket.ui.activity;

public class BulkCargoWorkActivity$SupplementRefreshListener implements DataSupplementActivity.OnSupplementListener {

    public final BulkCargoWorkActivity activity;

    public BulkCargoWorkActivity$SupplementRefreshListener(BulkCargoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitResult(boolean result) {
        BulkCargoWorkActivity.requestJobDetail(activity);
    }
}
