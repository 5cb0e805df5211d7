/*
 * Adapter for a list of plain strings, each shown as the text of one status_item row.
 */
package com.velbera.truckmarket.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppAdapter;

/**
 *    desc   : 状态页适配器
 */
public final class StatusAdapter extends AppAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @Override
    public StatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh holder is built on every call; the view type is ignored because every row uses
        // the same layout.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mTextView;

        private ViewHolder() {
            super(R.layout.status_item);
            // The text view is looked up once when the holder is built and reused on each bind.
            mTextView = (TextView) findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            // Shows the string item at this position as the row text.
            mTextView.setText(getItem(position));
        }
    }
}
