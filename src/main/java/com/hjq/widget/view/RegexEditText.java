/*
 * Limits a text field to a regular expression taken from a layout attribute: either a free pattern
 * or one of six preset patterns picked by an integer type. Setting a pattern compiles it and adds
 * the view itself to the field's input filters. Every edit then reaches filter, which rebuilds the
 * text the edit would produce and keeps the edit only if that whole text matches.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.base.R;

import java.util.regex.Pattern;

/**
 * desc   : An input field that only accepts text matching a pattern: the result of each edit must
 *          match, otherwise the edit is dropped.
 */
public class RegexEditText extends AppCompatEditText implements InputFilter {

    /** Mobile number: up to 11 digits starting with 1. */
    private static final String REGEX_MOBILE = "[1]\\d{0,10}";
    /** Chinese characters only. */
    private static final String REGEX_CHINESE = "[\\u4e00-\\u9fa5]*";
    /** Letters only. */
    private static final String REGEX_ENGLISH = "[a-zA-Z]*";
    /** A count: digits without a leading zero. */
    private static final String REGEX_COUNT = "[1-9]\\d*";
    /** A user name: letters, digits and underscores, not starting with a digit. */
    private static final String REGEX_NAME = "[a-zA-Z\\u4e00-\\u9fa5_]+[\\w\\u4e00-\\u9fa5]*";
    /** No blanks. */
    private static final String REGEX_NONNULL = "\\S+";

    /**
     * Null until a non-empty pattern is set; while it is null, the filter lets every edit through.
     */
    private Pattern pattern;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        // A free pattern takes precedence. The type is read only when no pattern is given, and a
        // type outside 1 to 6 leaves the field unrestricted.
        if (array.hasValue(R.styleable.RegexEditText_inputRegex)) {
            setInputRegex(array.getString(R.styleable.RegexEditText_inputRegex));
        } else if (array.hasValue(R.styleable.RegexEditText_regexType)) {
            switch (array.getInt(R.styleable.RegexEditText_regexType, 0)) {
                case 1:
                    setInputRegex(REGEX_MOBILE);
                    break;
                case 2:
                    setInputRegex(REGEX_CHINESE);
                    break;
                case 3:
                    setInputRegex(REGEX_ENGLISH);
                    break;
                case 4:
                    setInputRegex(REGEX_COUNT);
                    break;
                case 5:
                    setInputRegex(REGEX_NAME);
                    break;
                case 6:
                    setInputRegex(REGEX_NONNULL);
                    break;
                default:
                    break;
            }
        }
        // Typed arrays come from a shared pool and must be returned after reading.
        array.recycle();
    }

    private void setInputRegex(String regex) {
        // A null or empty pattern leaves both the pattern and the filters unchanged.
        if (regex == null || regex.isEmpty()) {
            return;
        }
        pattern = Pattern.compile(regex);
        // Existing filters, such as a maximum length set in the layout, are copied first, and this
        // filter goes last.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = this;
        setFilters(filters);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (pattern == null) {
            return source;
        }
        // Rebuilds the text after the edit from three parts: dest before dstart, the new source
        // range, then dest after dend. For example, with the mobile pattern, dest "12" plus "3"
        // typed at the end gives "123", which matches; typing "a" gives "12a", which fails.
        String result = dest.toString().substring(0, dstart)
                + source.subSequence(start, end)
                + dest.toString().substring(dend);
        // Deleting everything is always allowed.
        if (result.isEmpty() || pattern.matcher(result).matches()) {
            // Returning source keeps the edit as typed.
            return source;
        }
        // An empty replacement drops the whole edit, so the text stays as it was.
        return "";
    }
}
