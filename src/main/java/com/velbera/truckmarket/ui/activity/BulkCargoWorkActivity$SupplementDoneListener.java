/*
 * Refreshes the work activity's job detail whenever the supplement screen reports back, whether
 * the boolean result is true or false.
 */
package com.velbera.truckmarket.ui.activity;

public class BulkCargoWorkActivity$SupplementDoneListener implements DataSupplementActivity.OnSupplementListener {

    public final BulkCargoWorkActivity activity;

    public BulkCargoWorkActivity$SupplementDoneListener(BulkCargoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitResult(boolean result) {
        BulkCargoWorkActivity.requestJobDetail(activity);
    }
}
