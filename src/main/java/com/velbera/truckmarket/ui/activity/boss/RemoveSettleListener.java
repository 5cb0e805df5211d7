package com.velbera.truckmarket.ui.activity.boss;

import com.velbera.truckmarket.ui.model.SettleListBean;

import f.o.b.g.c_2;

/**
 * Confirm action for one settle item: it hands the bean to the settle adapter's r1 and then
 * recomputes totals, so the settle total and bottom bar follow.
 */
public class RemoveSettleListener implements c_2 {
        public final SettleListBean bean;
        public final ItemChildClickListener listener;

        public RemoveSettleListener(ItemChildClickListener listener, SettleListBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void a() {
            InvoiceUploadActivity.getSettleAdapter(listener.activity).r1(bean);
            InvoiceUploadActivity.callUpdateTotals(listener.activity);
        }
    }
