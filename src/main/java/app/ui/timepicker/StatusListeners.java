/*
 * Builds a bottom-anchored menu on BaseDialog.Builder. setItems copies the data and inflates one
 * text row per entry, and each row calls select with its own index, while the cancel row goes
 * through onClick. show reports onStart after the dialog appears. A row tap or cancel closes the
 * dialog and then reports the choice or the cancel to the StatusListener.
 */
package app.ui.timepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.velbera.truckmarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom menu: one row per item and a cancel row; choosing a row closes it and reports the row.
 */
public final class StatusListeners {

    private StatusListeners() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout itemsView;
        private final TextView cancelView;
        /**
         * Backs the rows by index and is replaced as a whole on each setItems call, so positions
         * always match the rows now shown.
         */
        private final List<Object> items = new ArrayList<>();
        @SuppressWarnings("rawtypes")
        private StatusListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.status_menu_dialog);
            setGravity(android.view.Gravity.BOTTOM);
            itemsView = findViewById(R.id.ll_menu_items);
            cancelView = findViewById(R.id.tv_menu_cancel);
            setOnClickListener(cancelView);
        }

        public Builder setItems(List<?> data) {
            items.clear();
            items.addAll(data);
            itemsView.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                TextView row = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.status_menu_item, itemsView, false);
                // Rows show String.valueOf of each entry, so a null entry reads "null" and any
                // other object shows its toString.
                row.setText(String.valueOf(items.get(i)));
                // Each row keeps its own index: with items "A" and "B", a tap on the second row
                // calls select(1) and reports "B".
                final int position = i;
                row.setOnClickListener(v -> select(position));
                itemsView.addView(row);
            }
            return this;
        }

        public Builder setList(List<?> data) {
            return setItems(data);
        }

        public Builder setData(List<?> data) {
            return setItems(data);
        }

        public Builder setListener(StatusListener<?> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void show() {
            super.show();
            // This runs after super.show, so the dialog passed in already exists.
            if (listener != null) {
                listener.onStart(getDialog());
            }
        }

        @SuppressWarnings("unchecked")
        private void select(int position) {
            BaseDialog dialog = getDialog();
            dismiss();
            if (listener != null) {
                // The dialog is dismissed before reporting, as in onClick, so the listener sees an
                // already closed dialog.
                listener.onSelected(dialog, position, items.get(position));
            }
        }

        @Override
        public void onClick(View view) {
            if (view == cancelView) {
                BaseDialog dialog = getDialog();
                dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        }
    }

    public interface StatusListener<T> {

        default void onStart(BaseDialog dialog) {
        }

        void onSelected(BaseDialog dialog, int position, T data);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
