/* Stand-in for XPopup's InputConfirmPopupView (com.lxj.xpopup): not served here. A confirm popup with an input. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.velbera.truckmarket.R;

public class InputConfirmPopupView extends ConfirmPopupView {

    public InputConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content,
                                 CharSequence inputContent, CharSequence hint,
                                 OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        super(context, title, content, null, null, null, cancelListener, false);
        EditText input = findViewById(R.id.et_input);
        input.setVisibility(View.VISIBLE);
        input.setHint(hint);
        if (inputContent != null) {
            input.setText(inputContent);
            input.setSelection(inputContent.length());
        }
        // confirm hands the typed text to the listener
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (inputConfirmListener != null) {
                inputConfirmListener.onConfirm(input.getText().toString().trim());
            }
            dismiss();
        });
    }
}
