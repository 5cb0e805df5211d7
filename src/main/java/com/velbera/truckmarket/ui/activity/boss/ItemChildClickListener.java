/*
 * Handles the two buttons in each settlement-order row. The detail button opens
 * JobListSearchActivity with the order's id. The delete button asks for confirmation and then
 * hands the order to RemoveSettleListener, which removes it from the activity's list.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.JobListSearchActivity;
import com.velbera.truckmarket.ui.model.SettleListBean;

import org.jetbrains.annotations.NotNull;

import com.lxj.xpopup.XPopup;
import com.velbera.truckmarket.aop.SingleClick;

public class ItemChildClickListener implements OnItemChildClickListener {

        /**
         * Kept public so that RemoveSettleListener can reach the activity through this listener.
         */
        public final InvoiceUploadActivity activity;

        public ItemChildClickListener(InvoiceUploadActivity activity) {
            this.activity = activity;
        }

        @SingleClick
        @Override
        public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {

            // The row's order is read before the view check, so both branches use the same item.
            SettleListBean item = (SettleListBean) adapter.getItem(position);
            if (view.getId() == R.id.btn_detail) {
                //结算单详情
                JobListSearchActivity.start(activity.getAttachContext(), item.id);
            } else if (view.getId() == R.id.btn_delete) {
                //取消选择结算单
                new XPopup.Builder(activity.getAttachContext())
                        .isDestroyOnDismiss(true)
                        .asConfirm("警告", "是否取消选择当前结算单？", new RemoveSettleListener(this, item))
                        .show();
            }
        }
    }
