/*
 * Builds a dialog that lists options. OptionDialogBuilder puts a RecyclerView in as the dialog
 * content and backs it with an OptionAdapter, whose rows are plain TextViews showing each item's
 * toString. When F is called with a position, the builder dismisses the dialog first if
 * dismissOnSelect is set, then passes g(), the position and the item at that position to the
 * OnItemSelectedListener. Items can be supplied as a List, as string resource ids or as string
 * varargs.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.p0;
import c.b.r0;

import com.hjq.base.R;

import app.base.BaseListAdapter;
import app.common.TipPopup;

import f.j.b.d_2;
import f.j.b.g_2;
import f.j.b.k.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表选项弹窗
 */
public final class OptionPopup {

    /**
     * The private constructor means only the enclosing builder creates adapters.
     */
    public static final class OptionAdapter extends BaseListAdapter<Object> {

        private OptionAdapter(Context context) {
            super(context);
        }

        @p0
        @Override
        public OptionViewHolder D(@p0 ViewGroup parent, int viewType) {
            // Every view type gets the same kind of holder, and rows are built in code with no
            // layout file.
            return new OptionViewHolder();
        }

        public final class OptionViewHolder extends d_2.e_2 {

            private final TextView label;

            public OptionViewHolder() {
                super(new TextView(OptionAdapter.this.getContext()));
                label = (TextView) a();
                label.setTextColor(OptionAdapter.this.C(R.color.black50));
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, OptionAdapter.this.getResources().getDimension(R.dimen.sp_16));
            }

            @Override
            public void c(int position) {
                // Because the row shows toString of the item, items of any type can be shown.
                label.setText(OptionAdapter.this.l0(position).toString());
                // Every row gets 12dp start and end padding and 10dp bottom padding. Only the
                // first row adds 12dp of top padding, which gives space above the list.
                label.setPaddingRelative((int) OptionAdapter.this.getResources().getDimension(R.dimen.dp_12), position == 0 ? (int) OptionAdapter.this.getResources().getDimension(R.dimen.dp_12) : 0, (int) OptionAdapter.this.getResources().getDimension(R.dimen.dp_12), (int) OptionAdapter.this.getResources().getDimension(R.dimen.dp_10));
            }
        }
    }

    /**
     * Item 点击事件监听
     */
    public interface OnItemSelectedListener<T> {

        /**
         * 选择了某个Item
         */
        void onItemSelected(g_2 dialog, int position, T item);
    }

    public static final class OptionDialogBuilder extends g_2.b_2<OptionDialogBuilder>
            implements d_2.c_2 {

        private final OptionAdapter adapter;
        @r0
        private OnItemSelectedListener listener;
        /**
         * It defaults to true, so choosing an item closes the dialog unless
         * setDismissOnSelect(false) is called.
         */
        private boolean dismissOnSelect = true;

        public OptionDialogBuilder(Context context) {
            super(context);

            RecyclerView list = new RecyclerView(context);
            list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            t(list);

            adapter = new OptionAdapter(getContext());
            adapter.b0(this);
            list.setAdapter(adapter);
            new TipPopup.Builder(context).p(Gravity.TOP).l(Gravity.CENTER).t((int) getResources().getDimension(R.dimen.dp_10)).q(Color.WHITE).j(list);
        }

        @Override
        public void F(RecyclerView recyclerView, View itemView, int position) {
            // The dismissal comes before the listener check, so with dismissOnSelect set the
            // dialog closes even when no listener is set.
            if (dismissOnSelect) e();
            if (listener == null) return;
            listener.onItemSelected(g(), position, adapter.l0(position));
        }

        public OptionDialogBuilder setDismissOnSelect(boolean dismissOnSelect) {
            this.dismissOnSelect = dismissOnSelect;
            return this;
        }

        @Override
        public OptionDialogBuilder v(int gravity) {
            // Only CENTER and CENTER_VERTICAL pass c_2.e0 to o before the gravity is handed to
            // super.
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                o(c_2.e0);
            }
            return super.v(gravity);
        }

        public OptionDialogBuilder setItems(List items) {
            adapter.r0(items);
            return this;
        }

        public OptionDialogBuilder setItemsByResId(int... itemsId) {
            // The ids are resolved in the order given, into a list sized to match.
            List items = new ArrayList(itemsId.length);
            for (int id : itemsId) {
                items.add(getString(id));
            }
            return setItems(items);
        }

        public OptionDialogBuilder setItemsArray(String... items) {
            // Arrays.asList gives a fixed-size list backed by the varargs array.
            return setItems(Arrays.asList(items));
        }

        public OptionDialogBuilder setListener(OnItemSelectedListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
