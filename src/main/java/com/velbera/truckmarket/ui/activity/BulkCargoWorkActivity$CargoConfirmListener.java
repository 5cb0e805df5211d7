/*
 * Reloads the work activity's job detail after the cargo load screen reports a successful submit;
 * a null result leaves the screen as it is, with no reload.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.CommonStringBean;

public class BulkCargoWorkActivity$CargoConfirmListener implements BulkCargoLoadActivity.OnLoadListener {

    public final BulkCargoWorkActivity activity;

    public BulkCargoWorkActivity$CargoConfirmListener(BulkCargoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitSuccess(CommonStringBean data) {
        if (data != null) {
            BulkCargoWorkActivity.requestJobDetail(activity);
        }
    }
}
