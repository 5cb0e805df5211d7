/*
 * Builds a vertical layout in code, with an EditText of at least four lines above a right-aligned
 * counter. A TextWatcher on the input and every setMaxLength call refresh the counter, so it shows
 * the current character count against the limit. A LengthFilter enforces that limit.
 */
package com.velbera.truckmarket.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A multi-line input with a "count/max" line under it.
 */
public class CountEditText extends LinearLayout {

    private final EditText editText;
    private final TextView countView;
    /**
     * Default limit of 200, applied by the constructor's setMaxLength call.
     */
    private int maxLength = 200;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Installs the length filter and writes the first "0/200" before any typing.
        setMaxLength(maxLength);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Replaces every filter on the EditText, including any added through getEditText; with a
        // limit of 10, an eleventh character is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateCount();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public CharSequence getContent() {
        return editText.getText();
    }

    public void setContent(CharSequence text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    private void updateCount() {
        // Locale.ROOT keeps ASCII digits whatever the device language, e.g. "37/200".
        countView.setText(String.format(Locale.ROOT, "%d/%d", editText.length(), maxLength));
    }
}
