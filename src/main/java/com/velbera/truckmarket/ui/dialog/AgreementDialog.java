/*
 * Builds an agreement dialog on BaseDialog.Builder. The setters fill the text views, and onClick
 * passes confirm and cancel taps to an OnAgreementListener. Links in the content respond to taps
 * because of the movement method set in the constructor. Confirm always closes the dialog before
 * the listener runs. Cancel leaves closing to the listener and closes the dialog itself only when
 * no listener is set.
 */
package com.velbera.truckmarket.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.velbera.truckmarket.R;

/**
 * An agreement text (with links) the user accepts or declines.
 */
public final class AgreementDialog {

    private AgreementDialog() {
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final TextView contentView;
        private final TextView confirmView;
        private final TextView cancelView;
        private OnAgreementListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.agreement_dialog);
            contentView = findViewById(R.id.tv_agreement_content);
            confirmView = findViewById(R.id.tv_agreement_confirm);
            cancelView = findViewById(R.id.tv_agreement_cancel);
            // Without this movement method, link spans in the content would be shown but would not
            // respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            setOnClickListener(confirmView, cancelView);
        }

        public Builder setContent(CharSequence text) {
            contentView.setText(text);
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
            cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnAgreementListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Read first so that the listener receives the dialog object.
            BaseDialog dialog = getDialog();
            if (view == confirmView) {
                dismiss();
                if (listener != null) {
                    // Passes the shown text as a plain string, so any link spans are dropped.
                    listener.onConfirm(dialog, contentView.getText().toString());
                }
            } else if (view == cancelView) {
                if (listener != null) {
                    // The default onCancel dismisses the dialog, so an override that skips dismiss
                    // keeps the dialog open.
                    listener.onCancel(dialog);
                } else {
                    dismiss();
                }
            }
        }
    }

    public interface OnAgreementListener {

        /** The dialog is already closed; content is the agreement text shown. */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * An override must dismiss the dialog itself if the dialog is meant to close.
         */
        default void onCancel(BaseDialog dialog) {
            dialog.dismiss();
        }
    }
}
