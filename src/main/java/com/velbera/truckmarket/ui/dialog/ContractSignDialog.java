/*
 * Builds a contract dialog whose three buttons report to an OnListener. The setters fill the
 * content and the button texts, and each button hides when it is given empty text. The sign and
 * upload taps also pass the first link found in the content, and the later tap goes through
 * onLater. Without a listener any tap just closes the dialog. With a listener, closing is left to
 * it, and by default only the later button closes.
 */
package com.velbera.truckmarket.ui.dialog;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.velbera.truckmarket.R;

/**
 * A contract to sign online, to upload as a photo of the signed paper, or to leave for later.
 */
public final class ContractSignDialog {

    private ContractSignDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView contentView;
        private final TextView signView;
        private final TextView uploadView;
        private final TextView laterView;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.contract_sign_dialog);
            contentView = findViewById(R.id.tv_contract_content);
            signView = findViewById(R.id.tv_contract_sign);
            uploadView = findViewById(R.id.tv_contract_upload);
            laterView = findViewById(R.id.tv_contract_later);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // All three buttons lead to onClick, and the content view's movement method lets its
            // link spans open on a tap.
            setOnClickListener(signView, uploadView, laterView);
        }

        public Builder setContent(CharSequence text) {
            contentView.setText(text);
            return this;
        }

        /**
         * Has the same effect as setSignText: both set the sign button's text and visibility.
         */
        public Builder setConfirm(CharSequence text) {
            return setText(signView, text);
        }

        public Builder setSignText(CharSequence text) {
            return setText(signView, text);
        }

        /**
         * Has the same effect as setUploadText.
         */
        public Builder setUpload(CharSequence text) {
            return setText(uploadView, text);
        }

        public Builder setUploadText(CharSequence text) {
            return setText(uploadView, text);
        }

        /** An empty text hides the "later" button. */
        public Builder setLater(CharSequence text) {
            return setText(laterView, text);
        }

        /**
         * Has the same effect as setLater, including hiding the button on empty text.
         */
        public Builder setCancelText(CharSequence text) {
            return setText(laterView, text);
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private Builder setText(TextView view, CharSequence text) {
            view.setText(text);
            // Null or empty text hides the button, so a two-button dialog needs only one setter
            // call with empty text.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /** The address of the first link in the content, "" when it has none. */
        private String getLink() {
            CharSequence text = contentView.getText();
            // Plain String content carries no spans and gives the empty result.
            if (text instanceof Spanned) {
                URLSpan[] spans = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
                if (spans.length > 0) {
                    // Only spans[0] is passed on, whatever other links the content holds.
                    return spans[0].getURL();
                }
            }
            return "";
        }

        @Override
        public void onClick(View view) {
            // With no listener set, any of the three buttons only closes the dialog.
            if (listener == null) {
                dismiss();
                return;
            }
            // The sign and upload taps do not close the dialog; the listener decides whether to
            // dismiss it.
            BaseDialog dialog = getDialog();
            if (view == signView) {
                listener.onSign(dialog, getLink());
            } else if (view == uploadView) {
                listener.onUpload(dialog, getLink());
            } else if (view == laterView) {
                listener.onLater(dialog);
            }
        }
    }

    public interface OnListener {

        /** "Later": by default the same as onConfirm. */
        default void onLater(BaseDialog dialog) {
            onConfirm(dialog);
        }

        /**
         * The default confirm only dismisses the dialog. onLater calls it unless overridden, so
         * overriding onConfirm also changes what the later button does.
         */
        default void onConfirm(BaseDialog dialog) {
            dialog.dismiss();
        }

        /**
         * onUpload and onSign both receive the link from getLink, which may be empty.
         */
        void onUpload(BaseDialog dialog, String link);

        void onSign(BaseDialog dialog, String link);
    }
}
