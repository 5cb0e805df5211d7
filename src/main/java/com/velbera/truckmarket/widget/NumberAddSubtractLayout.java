/*
 * A stepper with a minus button, an editable decimal field and a plus button, all inflated from a
 * layout. It has a lower bound, min, and two upper bounds, max and limit; the smaller of the two
 * caps the value. Buttons, setValue and XML attributes all write through displayValue, which sets
 * the text and so fires the TextWatcher callbacks. onTextChanged runs validateValue, which
 * recolors the buttons, clamps out-of-range values and reports them to an optional
 * OnNumberChangeListener. afterTextChanged trims input to two decimal places. getValue parses the
 * field text on each call, so the text is the only stored value.
 */
package com.velbera.truckmarket.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbera.truckmarket.R;

import java.util.Locale;

public class NumberAddSubtractLayout extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Default for attributes that were not set. Dimensions and resource ids are applied only when
     * greater than zero, so -1 keeps the layout's own values.
     */
    private static final int NO_VALUE = -1;

    private LinearLayout container;
    private TextView subtractView;
    private TextView addView;
    private EditText resultEdit;

    private OnNumberChangeListener listener;

    /**
     * A second upper bound beside max. The real ceiling is Math.min(max, limit), and whichever
     * bound is smaller decides whether listeners get onExceedLimit or onReachMax.
     */
    private double limit = Integer.MAX_VALUE;
    /**
     * Lower bound, 1 by default. initAttrs also uses it as the default initial value, because
     * setRange cannot have run yet during construction.
     */
    private double min = 1;
    private double max = Integer.MAX_VALUE;

    /**
     * Each button's text color switches between its enabled and disabled value in validateValue,
     * to show whether a step in that direction is possible.
     */
    private int subtractEnabledColor;
    private int subtractDisabledColor;
    private int addEnabledColor;
    private int addDisabledColor;

    public NumberAddSubtractLayout(Context context) {
        this(context, null);
    }

    public NumberAddSubtractLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * String.valueOf renders whole numbers with a trailing ".0", so 3 shows as "3.0". Setting the
     * text fires onTextChanged and afterTextChanged before setSelection runs. When
     * afterTextChanged trims extra decimals, "1.234" becomes "1.23" and the old length 5 is past
     * the end, which is why IndexOutOfBoundsException is caught.
     */
    private void displayValue(double value) {
        String text = String.valueOf(value);
        resultEdit.setText(text);
        try {
            resultEdit.setSelection(text.length());
        } catch (IndexOutOfBoundsException e) {
            // ignored
        }
    }

    /**
     * The text watcher is attached before initAttrs, so the initial value shown from attributes is
     * validated and the button colors are set from it.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_number_addsubtract, this);
        container = (LinearLayout) findViewById(R.id.ll_number_container);
        subtractView = (TextView) findViewById(R.id.tv_number_subtract);
        subtractView.setOnClickListener(this);
        addView = (TextView) findViewById(R.id.tv_number_add);
        addView.setOnClickListener(this);
        resultEdit = (EditText) findViewById(R.id.et_number_result);
        resultEdit.addTextChangedListener(this);
        // Clicks on the field also reach onClick, where an id that matches neither button just
        // returns.
        resultEdit.setOnClickListener(this);

        if (attrs != null) {
            initAttrs(context, attrs);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Every attribute is read into a local before recycle, since the TypedArray must not be
        // used after it is returned.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberAddSubtractLayout);
        boolean isEditable = a.getBoolean(11, true);
        double initialValue = a.getFloat(9, (float) min);
        int buttonWidth = a.getDimensionPixelSize(8, NO_VALUE);
        int buttonTextSize = a.getDimensionPixelSize(7, NO_VALUE);
        subtractEnabledColor = a.getColor(3, 0xff333333);
        subtractDisabledColor = a.getColor(1, 0xffdcdcdc);
        addEnabledColor = a.getColor(6, 0xff333333);
        addDisabledColor = a.getColor(4, 0xffdcdcdc);

        int inputWidth = a.getDimensionPixelSize(14, NO_VALUE);
        int inputTextSize = a.getDimensionPixelSize(13, NO_VALUE);
        int inputTextColor = a.getColor(12, 0xff333333);

        int backgroundRes = a.getResourceId(0, NO_VALUE);
        int dividerDrawRes = a.getResourceId(10, NO_VALUE);
        int subtractBgRes = a.getResourceId(2, NO_VALUE);
        int addBgRes = a.getResourceId(5, NO_VALUE);

        a.recycle();

        setInputEnabled(isEditable);

        // Both buttons start in their disabled colors. The displayValue call at the end runs
        // validateValue, which sets them to match the initial value.
        this.subtractView.setTextColor(subtractDisabledColor);
        this.addView.setTextColor(addDisabledColor);
        this.resultEdit.setTextColor(inputTextColor);
        if (buttonTextSize > 0) {
            this.subtractView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            this.addView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        }
        if (inputTextSize > 0) {
            this.resultEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        }

        if (buttonWidth > 0) {
            LayoutParams buttonParams = new LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            this.subtractView.setLayoutParams(buttonParams);
            this.addView.setLayoutParams(buttonParams);
        }
        if (inputWidth > 0) {
            LayoutParams inputParams = new LayoutParams(inputWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            this.resultEdit.setLayoutParams(inputParams);
        }

        if (backgroundRes > 0) {
            this.container.setBackgroundResource(backgroundRes);
        }
        if (dividerDrawRes > 0) {
            Drawable drawable = null;
            // context.getDrawable exists from API 21; older releases fall back to the Resources
            // method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getDrawable(dividerDrawRes);
            } else {
                drawable = getResources().getDrawable(dividerDrawRes);
            }
            this.container.setDividerDrawable(drawable);
        }
        if (subtractBgRes > 0) {
            subtractView.setBackgroundResource(subtractBgRes);
        }
        if (addBgRes > 0) {
            addView.setBackgroundResource(addBgRes);
        }

        // The default initial value is min, so without the attribute the field shows "1.0". Only
        // an explicit -1 leaves the field empty.
        if (initialValue != NO_VALUE)
            displayValue(initialValue);
    }

    /**
     * Runs on every text change, including changes it makes itself through displayValue. That
     * re-entrant pass sees an in-range value and stops.
     */
    private void validateValue() {
        Double value = getValue();

        if (value == null) { // 禁用加减按钮
            subtractView.setTextColor(subtractDisabledColor);
            addView.setTextColor(addDisabledColor);
            return;
        }

        // Colors follow min and max only, not limit. With max 10 and limit 5, a value of 5 still
        // shows the plus button as enabled.
        subtractView.setTextColor(value <= min ? subtractDisabledColor : subtractEnabledColor);
        addView.setTextColor(value >= max ? addDisabledColor : addEnabledColor);

        // Below min the text is replaced by min, so "0.5" with min 1 becomes "1.0", and onBelowMin
        // is reported.
        if (value < min) {
            displayValue(min);
            notifyBelowMin();
            return;
        }

        // Example with min 1, max 10, limit 5: typing 12 shows "5.0" and calls onExceedLimit(5).
        // With limit 20 instead, it shows "10.0" and calls onReachMax(10). Clamping happens only
        // when the value exceeds max.
        double realtimeLimit = Math.min(max, limit);
        if (value > max) {
            displayValue(realtimeLimit);
            if (max > limit) {
                notifyExceedLimit();
            } else {
                notifyReachMax();
            }
        }
    }

    private void notifyReachMax() {
        if (listener != null) {
            listener.onReachMax(max);
        }
    }

    private void notifyBelowMin() {
        if (listener != null) {
            listener.onBelowMin(min);
        }
    }

    private void notifyExceedLimit() {
        if (listener != null) {
            listener.onExceedLimit(limit);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputText = s.toString();

        int indexOfPoint = inputText.indexOf(".");
        // If there is no point, or the point is the first character, the text is left unchanged.
        if (indexOfPoint <= 0) return;

        // keep at most two decimal places
        int decimalNumberLength = inputText.length() - indexOfPoint - 1;
        // Each call removes only the third decimal digit. The deletion fires afterTextChanged
        // again, so "1.2345" becomes "1.235" and then "1.23".
        if (decimalNumberLength > 2) {
            s.delete(indexOfPoint + 3, indexOfPoint + 4);
        }

    }

    /**
     * Returns null for empty text. For text that does not parse, such as a lone ".", it resets the
     * field to min and returns min; that reset re-enters validateValue through the text watcher.
     */
    public Double getValue() {
        try {
            String numText = resultEdit.getText().toString();
            if (TextUtils.isEmpty(numText)) {
                return null;
            }
            double value = Double.parseDouble(numText);
            return value;
        } catch (NumberFormatException e) {
            displayValue(min);
            return min;
        }
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getLimit() {
        return limit;
    }

    /**
     * Clamps the value into [min, Math.min(max, limit)] before displaying it. With min 1, max 10
     * and limit 5, setValue(8) shows "5.0" and setValue(0) shows "1.0". Returns this so calls can
     * be chained.
     */
    public NumberAddSubtractLayout setValue(double value) {
        if (value < min) {
            displayValue(min);
            return this;
        }

        displayValue(Math.min(Math.min(max, limit), value));
        return this;
    }

    /**
     * When enabled, the DigitsKeyListener accepts digits and a decimal point but no sign. The
     * Locale.US form on API 26 and up fixes the separator to '.', which is what afterTextChanged
     * and Double.parseDouble expect. Disabling removes focus and the key listener, but the buttons
     * keep working.
     */
    public void setInputEnabled(boolean isEnabled) {
        if (isEnabled) {
            resultEdit.setFocusable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resultEdit.setKeyListener(new DigitsKeyListener(Locale.US, false, true));
            } else {
                resultEdit.setKeyListener(new DigitsKeyListener(false, true));
            }
        } else {
            resultEdit.setFocusable(false);
            resultEdit.setKeyListener(null);
        }

    }

    /** setValue under the name the quote screens use. */
    public NumberAddSubtractLayout setNumber(double value) {
        return setValue(value);
    }

    /** setInputEnabled under the name the quote screens use. */
    public void setEditable(boolean isEnabled) {
        setInputEnabled(isEnabled);
    }

    /** getValue under the name the quote screens use: null for empty text. */
    public Double getNumber() {
        return getValue();
    }

    /**
     * The arguments may come in either order; the smaller becomes min. Neither this method nor
     * setLimit revalidates the current text, so a value outside the new range stays until the next
     * edit or click.
     */
    public NumberAddSubtractLayout setRange(int range1, int range2) {
        min = Math.min(range1, range2);
        max = Math.max(range1, range2);
        return this;
    }

    public NumberAddSubtractLayout setListener(OnNumberChangeListener changeListener) {
        listener = changeListener;
        return this;
    }

    public NumberAddSubtractLayout setLimit(int limitVal) {
        limit = limitVal;
        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // null here means empty text, which gives no base to step from.
        Double value = getValue();

        if (value == null) return;

        if (viewId == R.id.tv_number_subtract) {
            // Decrements only while the value is above both 1 and min, so with min 0 the field
            // stops at 1. For example, 1.5 with min 1 steps to 0.5, and validateValue then resets
            // it to "1.0" and reports onBelowMin.
            if (value > 1 && value > min) {
                value = value - 1;
            } else {
                return;
            }
        } else if (viewId == R.id.tv_number_add) {
            // The step is always a whole 1, even for decimal values. So 9.5 with max 10 becomes
            // 10.5, and validateValue then clamps it to "10.0" and reports onReachMax.
            if (value < Math.min(max, limit)) {
                value = value + 1;
            } else if (max > limit) {
                notifyExceedLimit();
                return;
            } else {
                notifyReachMax();
                return;
            }
        } else {
            return;
        }

        displayValue(value);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validateValue();
    }

    /**
     * Each callback receives the bound that was hit: onBelowMin when input falls under min,
     * onReachMax when max caps the value, and onExceedLimit when a smaller limit does.
     */
    public interface OnNumberChangeListener {
        void onBelowMin(double min);

        void onExceedLimit(double limit);

        void onReachMax(double max);

    }

}
