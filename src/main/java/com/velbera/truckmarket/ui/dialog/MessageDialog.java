/*
 * Builds a message dialog on BaseDialog.Builder with a title, a message, and confirm and cancel
 * buttons. The setters fill the views, and the title and cancel button hide when given empty text.
 * onClick tells an OnListener which button was tapped. Every tap closes the dialog first, so the
 * listener callbacks run on a dialog that is already dismissed.
 */
package com.velbera.truckmarket.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.velbera.truckmarket.R;

/**
 * A message with a confirm and an optional cancel button.
 */
public final class MessageDialog {

    private MessageDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final TextView messageView;
        private final TextView confirmView;
        private final TextView cancelView;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            confirmView = findViewById(R.id.tv_message_confirm);
            cancelView = findViewById(R.id.tv_message_cancel);
            setOnClickListener(confirmView, cancelView);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            // An empty title hides the title row and leaves only the message.
            titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        /** An empty text hides the cancel button. */
        public Builder setCancel(CharSequence text) {
            cancelView.setText(text);
            // Null or empty text hides the cancel button, leaving confirm as the only way out.
            cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Read before dismiss so that the listener still receives the dialog object.
            BaseDialog dialog = getDialog();
            dismiss();
            // Without a listener a tap only closes the dialog.
            if (listener == null) {
                return;
            }
            if (view == confirmView) {
                listener.onConfirm(dialog);
            } else if (view == cancelView) {
                listener.onCancel(dialog);
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        /**
         * Implementers need not handle cancel; the dialog is already closed when this runs, so the
         * default does nothing.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
