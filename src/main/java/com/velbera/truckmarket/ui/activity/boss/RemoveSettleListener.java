/*
 * After confirmation, removes one settlement order from the activity's settlement adapter. It then
 * recomputes the activity's totals and visibility through the activity's static helpers.
 */
package com.velbera.truckmarket.ui.activity.boss;

import com.velbera.truckmarket.ui.model.SettleListBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class RemoveSettleListener implements OnConfirmListener {
        public final SettleListBean bean;
        public final ItemChildClickListener listener;

        public RemoveSettleListener(ItemChildClickListener listener, SettleListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            // The order leaves the adapter rows that updateTotals sums, so the totals must be
            // recomputed after it.
            InvoiceUploadActivity.getSettleAdapter(listener.activity).remove(bean);
            InvoiceUploadActivity.callUpdateTotals(listener.activity);
        }
    }
