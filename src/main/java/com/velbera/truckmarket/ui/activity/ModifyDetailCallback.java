/*
 * Receives the edited detail back from the detail entry screen and overwrites the row at the
 * position captured when the modify button was clicked.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean;

public class ModifyDetailCallback implements AddTallyingDetailsActivity.OnSubmitFinishListener {
    private final DetailItemClickListener listener;
    private final int position;

    public ModifyDetailCallback(DetailItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onSuccess(GoodsTallyingDetailBean bean) {
        SubmitTallyingActivity.getDetailAdapter(listener.activity).setData(position, bean);
    }
}
