/*
 * Shows a settings row. The constructor inflates a fixed layout into the view itself and keeps the
 * label, value and line views found in it. It then applies each optional bar_* attribute only when
 * that attribute is present, so the layout's own defaults stand otherwise. The line is shown
 * unless bar_lineVisible is false. The text setters return the bar for chaining, and the getters
 * read straight from the views.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.base.R;

/**
 * desc   : A settings row: a label on the left, a value on the right and an optional bottom line.
 */
public class SettingBar extends FrameLayout {

    private final TextView leftView;
    private final TextView rightView;
    private final View lineView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views inside this FrameLayout. The three lookups
        // below depend on those ids being in that layout.
        LayoutInflater.from(context).inflate(R.layout.widget_setting_bar, this, true);
        leftView = findViewById(R.id.tv_setting_bar_left);
        rightView = findViewById(R.id.tv_setting_bar_right);
        lineView = findViewById(R.id.v_setting_bar_line);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        if (array.hasValue(R.styleable.SettingBar_bar_leftText)) {
            setLeftText(array.getText(R.styleable.SettingBar_bar_leftText));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightText)) {
            setRightText(array.getText(R.styleable.SettingBar_bar_rightText));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightHint)) {
            // The hint appears in the value view while it has no text.
            rightView.setHint(array.getText(R.styleable.SettingBar_bar_rightHint));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_leftTextColor)) {
            // The 0 default is never used, because hasValue was checked first.
            leftView.setTextColor(array.getColor(R.styleable.SettingBar_bar_leftTextColor, 0));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightTextColor)) {
            rightView.setTextColor(array.getColor(R.styleable.SettingBar_bar_rightTextColor, 0));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_leftTextSize)) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps an sp or dp size from
            // being scaled a second time.
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    array.getDimension(R.styleable.SettingBar_bar_leftTextSize, 0));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightTextSize)) {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    array.getDimension(R.styleable.SettingBar_bar_rightTextSize, 0));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightDrawable)) {
            Drawable drawable = array.getDrawable(R.styleable.SettingBar_bar_rightDrawable);
            // Relative placement puts the drawable after the value text: on the right in
            // left-to-right layouts and on the left in right-to-left ones.
            rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
        // The line is visible when the attribute is absent.
        lineView.setVisibility(array.getBoolean(R.styleable.SettingBar_bar_lineVisible, true)
                ? View.VISIBLE : View.GONE);
        // The array is recycled only after the last read; it must not be read after this.
        array.recycle();
        // Rows with a background keep it; others get the default click feedback.
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            // With resolveRefs true the theme attribute resolves to a resource id. If the theme
            // lacks the attribute, the row is left without a background.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                setBackgroundResource(value.resourceId);
            }
        }
    }

    /**
     * Returns the bar, so calls can be chained, as in setLeftText(a).setRightText(b).
     */
    public SettingBar setLeftText(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public CharSequence getLeftText() {
        return leftView.getText();
    }

    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }
}
