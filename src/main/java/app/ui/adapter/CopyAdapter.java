/*
 * List adapter over strings whose overrides report a fixed 10 from i() and build a CopyViewHolder,
 * inflating copy_item, from D.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.velbera.truckmarket.R;

import app.base.BaseListAdapter;
import f.j.b.d_2;

public final class CopyAdapter extends BaseListAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    public int i() {
        return 10;
    }

    @c.b.p0
    @Override
    public CopyViewHolder D(@c.b.p0 ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder and layout.
        return new CopyViewHolder();
    }

    public final class CopyViewHolder extends d_2<d_2<?>.e_2>.e_2 {

        private CopyViewHolder() {
            super(R.layout.copy_item );
        }

        @Override
        public void c(int position) {

        }
    }
}
