package app.media.bridge;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits typed into a card number field with spaces (named as its callers on the
 * payment-account screens name it; no clearer name is known). The field is limited to the given
 * length, spaces included; e() gives the number without spaces.
 */
public class s implements TextWatcher {

    /** How the number is grouped. */
    public enum b_2 {
        /** Groups of 4 digits. */
        bankCardNumberType,
        /** 6 digits, then groups of 4; the last character may be an X. */
        IDCardNumberType
    }

    private final EditText editText;
    private b_2 type = b_2.bankCardNumberType;
    private boolean formatting;

    public s(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    /** Sets the grouping and formats the text already there. */
    public void g(b_2 type) {
        this.type = type;
        editText.setText(editText.getText());
    }

    /** The number as typed, without the spaces. */
    public String e() {
        return editText.getText() == null ? "" : editText.getText().toString().replace(" ", "");
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (formatting) {
            return;
        }
        String raw = text.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (i > 0 && isGroupStart(i)) {
                formatted.append(' ');
            }
            formatted.append(raw.charAt(i));
        }
        if (!formatted.toString().equals(text.toString())) {
            formatting = true;
            text.replace(0, text.length(), formatted);
            formatting = false;
        }
    }

    private boolean isGroupStart(int index) {
        if (type == b_2.IDCardNumberType) {
            return index == 6 || (index > 6 && (index - 6) % 4 == 0);
        }
        return index % 4 == 0;
    }
}
