/*
 * Shows an account name, collects a code and a password, and hands both to a listener. The Builder
 * inflates the layout, binds its views and listens only to the confirm and cancel views. setType
 * decides whether the code field is shown, and onClick either cancels or checks the fields before
 * confirming. Cancel dismisses and calls onCancel. Confirm dismisses and calls onConfirm only once
 * every visible field is filled.
 */
package com.velbera.truckmarket.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.velbera.truckmarket.R;

/**
 * Asks the user of an account for a code and a password before a sensitive step (type 2: the
 * password alone, e.g. to delete the account).
 */
public final class TimePickerDialog {

    private TimePickerDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView accountView;
        private final EditText codeView;
        private final EditText passwordView;
        private final TextView confirmView;
        private final TextView cancelView;
        private OnTimeSelectedListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.time_picker_dialog);
            accountView = findViewById(R.id.tv_verify_account);
            codeView = findViewById(R.id.et_verify_code);
            passwordView = findViewById(R.id.et_verify_password);
            confirmView = findViewById(R.id.tv_verify_confirm);
            cancelView = findViewById(R.id.tv_verify_cancel);
            // Only these two views get clicks, so onClick treats any view that is not cancelView
            // as confirm.
            setOnClickListener(confirmView, cancelView);
        }

        public Builder setAccount(String account) {
            accountView.setText(account);
            return this;
        }

        public Builder setType(int type) {
            // Type 2 hides the code field and any other value shows it. A hidden field is skipped
            // by the check in onClick, but its text is still passed to onConfirm and may be empty.
            codeView.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Taken once here and passed to the listener in both branches.
            BaseDialog dialog = getDialog();
            if (view == cancelView) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
                return;
            }
            String code = codeView.getText().toString();
            String password = passwordView.getText().toString();
            // The code is checked before the password, and the first empty field gets the error
            // while the dialog stays open. With the code visible and both fields empty, only the
            // code field is marked.
            if (codeView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(code)) {
                codeView.setError(getString(R.string.verify_code_hint));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                passwordView.setError(getString(R.string.verify_password_hint));
                return;
            }
            // Only reached once the checks above pass.
            dismiss();
            if (listener != null) {
                listener.onConfirm(dialog, code, password);
            }
        }
    }

    public interface OnTimeSelectedListener {

        void onConfirm(BaseDialog dialog, String code, String password);

        /**
         * Has an empty default body, so a listener may implement only onConfirm.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
