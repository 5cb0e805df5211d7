/*
 * Handles the modify and delete buttons on a row of the tallying record list. Before acting it
 * stamps the row with the screen's tallying type, then opens the detail editor with a callback
 * bound to the row's position, or asks to confirm a delete. Its activity field is public so that
 * ModifyDetailCallback can reach the same screen.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean;

import com.velbera.truckmarket.aop.SingleClick;

import org.jetbrains.annotations.NotNull;

public class DetailItemClickListener implements OnItemChildClickListener {
    public final SubmitTallyingActivity activity;

    @SingleClick
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        GoodsTallyingDetailBean item = (GoodsTallyingDetailBean) adapter.getItem(position);
        // The row is given the screen's current tallying type so the detail editor receives it
        // together with the item.
        item.tallyingType = SubmitTallyingActivity.getTallyingType(activity);
        if (view.getId() == R.id.btn_modify) {
            AddTallyingDetailsActivity.start(activity, SubmitTallyingActivity.getIntentType(activity), item, new ModifyDetailCallback(this, position));
        } else {
            SubmitTallyingActivity.showDeleteConfirm(activity, position);
        }
    }

    public DetailItemClickListener(SubmitTallyingActivity activity) {
        this.activity = activity;
    }
}
