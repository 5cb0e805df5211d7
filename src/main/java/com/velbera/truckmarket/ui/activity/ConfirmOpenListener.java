/*
 * Asks for confirmation before opening an electronic-account channel: holds the clicked row's bean
 * and the click listener that made the popup. On confirm it hands both to the list screen's open
 * request.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.ElectronicAccountBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.truckmarket.ui.activity.ElectronicAccountListActivity.ItemChildClickListener;

public class ConfirmOpenListener implements OnConfirmListener {

    public final ElectronicAccountBean bean;
    public final ItemChildClickListener listener;

    public ConfirmOpenListener(final ItemChildClickListener listener, final ElectronicAccountBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // The listener's activity field supplies the screen, and requestOpenChannel forwards to
        // its private openElectronicAccount.
        ElectronicAccountListActivity.requestOpenChannel(this.listener.activity, this.bean);
    }
}
