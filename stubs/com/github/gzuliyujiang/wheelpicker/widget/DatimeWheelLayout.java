/* Stand-in for AndroidPicker's DatimeWheelLayout (com.github.gzuliyujiang.wheelpicker): not served here.
 * A DateWheelLayout plus hour, minute and second wheels; the selection is kept within the range. */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

public class DatimeWheelLayout extends LinearLayout {
    private final DateWheelLayout dateWheelLayout;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private final NumberPicker secondWheel;
    private final TextView hourLabel;
    private final TextView minuteLabel;
    private final TextView secondLabel;
    private DatimeEntity startValue;
    private DatimeEntity endValue;
    private int selectedHour;
    private int selectedMinute;
    private int selectedSecond;
    private boolean hasSecond = true;
    private boolean clamping;

    public DatimeWheelLayout(Context context) {
        this(context, null);
    }

    public DatimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dateWheelLayout = new DateWheelLayout(context);
        addView(dateWheelLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        hourWheel = newWheel(context, 23);
        hourLabel = newLabel(context);
        minuteWheel = newWheel(context, 59);
        minuteLabel = newLabel(context);
        secondWheel = newWheel(context, 59);
        secondLabel = newLabel(context);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            if (picker == hourWheel) {
                selectedHour = newVal;
            } else if (picker == minuteWheel) {
                selectedMinute = newVal;
            } else {
                selectedSecond = newVal;
            }
            clamp();
        };
        hourWheel.setOnValueChangedListener(listener);
        minuteWheel.setOnValueChangedListener(listener);
        secondWheel.setOnValueChangedListener(listener);
        dateWheelLayout.setOnChanged(this::clamp);
    }

    private NumberPicker newWheel(Context context, int max) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView newLabel(Context context) {
        TextView label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    private static long key(int year, int month, int day, int hour, int minute, int second) {
        return ((((year * 100L + month) * 100L + day) * 100L + hour) * 100L + minute) * 100L + second;
    }

    private static long key(DatimeEntity value) {
        DateEntity date = value.getDate();
        return key(date.getYear(), date.getMonth(), date.getDay(), value.getTime().getHour(),
                value.getTime().getMinute(), value.getTime().getSecond());
    }

    /** Moves the selection into the range and the wheels to it. */
    private void clamp() {
        if (clamping) {
            return;
        }
        clamping = true;
        if (!hasSecond) {
            selectedSecond = 0;
        }
        long value = key(dateWheelLayout.getSelectedYear(), dateWheelLayout.getSelectedMonth(),
                dateWheelLayout.getSelectedDay(), selectedHour, selectedMinute, selectedSecond);
        DatimeEntity bound = null;
        if (startValue != null && value < key(startValue)) {
            bound = startValue;
        } else if (endValue != null && value > key(endValue)) {
            bound = endValue;
        }
        if (bound != null) {
            dateWheelLayout.setDefaultValue(bound.getDate());
            selectedHour = bound.getTime().getHour();
            selectedMinute = bound.getTime().getMinute();
            selectedSecond = hasSecond ? bound.getTime().getSecond() : 0;
        }
        hourWheel.setValue(selectedHour);
        minuteWheel.setValue(selectedMinute);
        secondWheel.setValue(selectedSecond);
        clamping = false;
    }

    public void setDateMode(int dateMode) {
        dateWheelLayout.setDateMode(dateMode);
    }

    /**
     * Only HOUR_24_HAS_SECOND shows the second wheel in this stub, and the hour wheel stays 0 to
     * 23 in every mode. In AndroidPicker, the 12-hour modes use a 12-hour wheel with an AM/PM
     * wheel, and HOUR_12_HAS_SECOND also shows seconds.
     */
    public void setTimeMode(int timeMode) {
        boolean time = timeMode != TimeMode.NONE;
        hasSecond = timeMode == TimeMode.HOUR_24_HAS_SECOND;
        hourWheel.setVisibility(time ? VISIBLE : GONE);
        hourLabel.setVisibility(time ? VISIBLE : GONE);
        minuteWheel.setVisibility(time ? VISIBLE : GONE);
        minuteLabel.setVisibility(time ? VISIBLE : GONE);
        secondWheel.setVisibility(hasSecond ? VISIBLE : GONE);
        secondLabel.setVisibility(hasSecond ? VISIBLE : GONE);
        clamp();
    }

    public void setRange(DatimeEntity startValue, DatimeEntity endValue, DatimeEntity defaultValue) {
        this.startValue = null;
        this.endValue = null;
        dateWheelLayout.setRange(startValue.getDate(), endValue.getDate(), startValue.getDate());
        this.startValue = startValue;
        this.endValue = endValue;
        setDefaultValue(defaultValue != null ? defaultValue : startValue);
    }

    /** Selects the given date and time (within the range). */
    public void setDefaultValue(DatimeEntity value) {
        clamping = true;
        dateWheelLayout.setDefaultValue(value.getDate());
        selectedHour = value.getTime().getHour();
        selectedMinute = value.getTime().getMinute();
        selectedSecond = value.getTime().getSecond();
        clamping = false;
        clamp();
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        dateWheelLayout.setDateLabel(year, month, day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        hourLabel.setText(hour);
        minuteLabel.setText(minute);
        secondLabel.setText(second);
    }

    public DateWheelLayout getDateWheelLayout() {
        return dateWheelLayout;
    }

    public int getSelectedHour() {
        return selectedHour;
    }

    public int getSelectedMinute() {
        return selectedMinute;
    }

    public int getSelectedSecond() {
        return selectedSecond;
    }
}
