/*
 * Displays a list of strings, one per row, in the text view of the status_item layout. The adapter
 * adds no items itself; the list is filled through its base class.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.truck.market.base.BaseListAdapter;
import com.velbera.truckmarket.R;

/**
 *    desc   : 状态界面 RecyclerView 适配器
 */
public final class StatusAdapter extends BaseListAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusViewHolder();
    }

    public final class StatusViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView statusText;

        private StatusViewHolder() {
            super(R.layout.status_item);
            statusText = findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            // The text is set on every bind, so a reused holder always shows the item at its
            // current position.
            statusText.setText(getItem(position));
        }
    }
}
