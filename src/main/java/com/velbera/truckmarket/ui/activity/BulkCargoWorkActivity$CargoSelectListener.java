/*
 * When the load screen reports success with a non-null result, asks the work activity to fetch its
 * job detail again; null results are ignored.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.CommonStringBean;

public class BulkCargoWorkActivity$CargoSelectListener implements BulkCargoLoadActivity.OnLoadListener {

    public final BulkCargoWorkActivity activity;

    public BulkCargoWorkActivity$CargoSelectListener(BulkCargoWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitSuccess(CommonStringBean data) {
        if (data != null) {
            BulkCargoWorkActivity.requestJobDetail(activity);
        }
    }
}
