package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.velbera.truckmarket.R;

import com.velbera.truckmarket.app.AppAdapter;
import com.hjq.base.BaseAdapter;

/**
 * Holds strings, but its holder binds nothing from them.
 */
public final class CopyAdapter extends AppAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    public int i() {
        // Always returns 10.
        return 10;
    }

    @androidx.annotation.NonNull
    @Override
    public CopyViewHolder D(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new CopyViewHolder();
    }

    public final class CopyViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private CopyViewHolder() {
            super(R.layout.copy_item );
        }

        @Override
        public void c(int position) {

        }
    }
}
