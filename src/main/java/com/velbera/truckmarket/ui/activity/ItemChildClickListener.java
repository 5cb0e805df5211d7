/*
 * Handles taps on the two buttons inside a trailer list row. It takes the tapped row's
 * TrailerDataBean, sets its intentType to 2 for btn_one and to 4 for any other button, then opens
 * TrailerRegisterActivity with that bean, using the owning activity only for its context.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.aop.SingleClick;

import org.jetbrains.annotations.NotNull;

public class ItemChildClickListener implements OnItemChildClickListener {
    public final MyTrailerListActivity activity;

    public ItemChildClickListener(MyTrailerListActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        TrailerDataBean item = (TrailerDataBean) adapter.getItem(position);
        item.intentType = view.getId() == R.id.btn_one ? 2 : 4;
        TrailerRegisterActivity.start(activity.getContext(), item);
    }
}
