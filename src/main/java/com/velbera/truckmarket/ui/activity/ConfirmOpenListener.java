package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.ui.model.ElectronicAccountBean;

import f.o.b.g.c_2;

/**
 * Confirm action of the open dialog. It keeps the row's bean, so the request uses the account
 * shown when the dialog opened.
 */
public class ConfirmOpenListener implements c_2 {

    public final ElectronicAccountBean bean;
    public final ItemChildClickListener listener;

    public ConfirmOpenListener(final ItemChildClickListener listener, final ElectronicAccountBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void a() {
        ElectronicAccountListActivity.requestOpenChannel(this.listener.activity, this.bean);
    }
}
