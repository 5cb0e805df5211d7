/*
 * Receives a tallying detail that was just added on the detail entry screen, appends it to the
 * record list of the owning SubmitTallyingActivity and refreshes that list's empty state.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean;

public class AddDetailCallback implements AddTallyingDetailsActivity.OnSubmitFinishListener {
    private final SubmitTallyingActivity activity;

    public AddDetailCallback(SubmitTallyingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodsTallyingDetailBean bean) {
        SubmitTallyingActivity.getDetailAdapter(activity).addData(bean);
        SubmitTallyingActivity.updateEmptyState(activity);
    }
}
