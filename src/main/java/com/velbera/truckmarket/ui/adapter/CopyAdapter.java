/*
 * Shows ten copy_item rows whatever data is set, because the item count is fixed and binding
 * changes nothing.
 */
package com.velbera.truckmarket.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppAdapter;

public final class CopyAdapter extends AppAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 10 regardless of the adapter's data list.
        return 10;
    }

    private final class ViewHolder extends AppAdapter<String>.ViewHolder {

        private ViewHolder() {
            super(R.layout.copy_item);
        }

        /**
         * Leaves the inflated layout unchanged for every position.
         */
        @Override
        public void onBindView(int position) {

        }
    }
}
