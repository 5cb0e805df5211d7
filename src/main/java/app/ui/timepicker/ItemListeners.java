/*
 * Builds a one-line text input dialog on top of BaseDialog.Builder. The constructor inflates the
 * layout and routes confirm and cancel taps to onClick, and the setters fill the title, input and
 * button views. onClick closes the dialog unless auto-dismiss is off, then reports to the
 * PersonalFieldListener: confirm hands over the field's text as a string, and cancel passes only
 * the dialog.
 */
package app.ui.timepicker;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.velbera.truckmarket.R;

/**
 * A dialog asking for one line of text (a title, a hint, confirm and cancel).
 */
public final class ItemListeners {

    private ItemListeners() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final EditText inputView;
        private final TextView confirmView;
        private final TextView cancelView;
        /**
         * True by default, so each confirm or cancel tap closes the dialog before the listener
         * runs.
         */
        private boolean autoDismiss = true;
        private PersonalFieldListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.item_input_dialog);
            titleView = findViewById(R.id.tv_input_title);
            inputView = findViewById(R.id.et_input_message);
            confirmView = findViewById(R.id.tv_input_confirm);
            cancelView = findViewById(R.id.tv_input_cancel);
            // Only confirm and cancel reach onClick; taps on the title or the input field are not
            // handled here.
            setOnClickListener(confirmView, cancelView);
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public Builder setHint(CharSequence text) {
            inputView.setHint(text);
            return this;
        }

        /**
         * Prefills the field; confirm hands over whatever the field holds at tap time, whether
         * edited or not.
         */
        public Builder setContent(CharSequence text) {
            inputView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            cancelView.setText(text);
            return this;
        }

        /** With false the dialog stays open after a button; the listener closes it. */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setListener(PersonalFieldListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The listener receives this dialog so that, with auto-dismiss off, it can close the
            // dialog itself.
            BaseDialog dialog = getDialog();
            if (autoDismiss) {
                dismiss();
            }
            // Without a listener a tap only closes the dialog, and with auto-dismiss off it does
            // nothing at all.
            if (listener == null) {
                return;
            }
            if (view == confirmView) {
                listener.onConfirm(dialog, inputView.getText().toString());
            } else if (view == cancelView) {
                listener.onCancel(dialog);
            }
        }
    }

    public interface PersonalFieldListener {

        /** The text entered; by default handed to onItemUpdate. */
        default void onConfirm(BaseDialog dialog, String content) {
            // Subclasses may override onConfirm or just onItemUpdate; an onConfirm override skips
            // onItemUpdate unless it calls it.
            onItemUpdate(dialog, content);
        }

        default void onItemUpdate(BaseDialog dialog, String content) {
        }

        default void onCancel(BaseDialog dialog) {
        }
    }
}
