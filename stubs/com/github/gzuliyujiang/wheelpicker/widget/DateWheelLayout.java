/* Stand-in for AndroidPicker's DateWheelLayout (com.github.gzuliyujiang.wheelpicker): not served here.
 * Year, month and day wheels (android.widget.NumberPicker) kept within the range; it holds the
 * selected date. */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private DateEntity startValue = DateEntity.target(1900, 1, 1);
    private DateEntity endValue = DateEntity.target(2100, 12, 31);
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private DateFormatter dateFormatter;
    private boolean resetWhenLinkage = true;
    private Runnable onChanged;
    private boolean indicatorEnabled;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = newWheel(context);
        yearLabel = newLabel(context);
        monthWheel = newWheel(context);
        monthLabel = newLabel(context);
        dayWheel = newWheel(context);
        dayLabel = newLabel(context);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            int year = picker == yearWheel ? newVal : selectedYear;
            int month = picker == monthWheel ? newVal : selectedMonth;
            int day = picker == dayWheel ? newVal : selectedDay;
            if (resetWhenLinkage && picker == yearWheel) {
                month = 1;
                day = 1;
            } else if (resetWhenLinkage && picker == monthWheel) {
                day = 1;
            }
            select(year, month, day);
        };
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);
        dayWheel.setOnValueChangedListener(listener);
        DateEntity today = DateEntity.today();
        select(today.getYear(), today.getMonth(), today.getDay());
    }

    private NumberPicker newWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView newLabel(Context context) {
        TextView label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    /** Selects the date, moved into the range when it falls outside, and moves the wheels to it. */
    void select(int year, int month, int day) {
        month = Math.max(1, Math.min(12, month));
        day = Math.max(1, Math.min(maxDay(year, month), day));
        long value = key(year, month, day);
        if (value < key(startValue)) {
            year = startValue.getYear();
            month = startValue.getMonth();
            day = startValue.getDay();
        } else if (value > key(endValue)) {
            year = endValue.getYear();
            month = endValue.getMonth();
            day = endValue.getDay();
        }
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        bind(yearWheel, startValue.getYear(), endValue.getYear(), year, 0);
        bind(monthWheel, 1, 12, month, 1);
        bind(dayWheel, 1, maxDay(year, month), day, 2);
        if (onChanged != null) {
            onChanged.run();
        }
    }

    private void bind(NumberPicker wheel, int min, int max, int value, int field) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // In this stub, formatter labels are used only when the wheel spans fewer than 2000
        // values; wider spans show plain numbers, unlike the library, whose formatter applies to
        // every item.
        if (dateFormatter != null && max - min < 2000) {
            String[] labels = new String[max - min + 1];
            for (int i = min; i <= max; i++) {
                labels[i - min] = field == 0 ? dateFormatter.formatYear(i)
                        : field == 1 ? dateFormatter.formatMonth(i) : dateFormatter.formatDay(i);
            }
            wheel.setDisplayedValues(labels);
        }
        wheel.setValue(value);
    }

    private static long key(DateEntity date) {
        return key(date.getYear(), date.getMonth(), date.getDay());
    }

    private static long key(int year, int month, int day) {
        return year * 10000L + month * 100L + day;
    }

    private static int maxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void setDateMode(int dateMode) {
        boolean year = dateMode == DateMode.YEAR_MONTH_DAY || dateMode == DateMode.YEAR_MONTH;
        boolean month = dateMode != DateMode.NONE;
        boolean day = dateMode == DateMode.YEAR_MONTH_DAY || dateMode == DateMode.MONTH_DAY;
        yearWheel.setVisibility(year ? VISIBLE : GONE);
        yearLabel.setVisibility(year ? VISIBLE : GONE);
        monthWheel.setVisibility(month ? VISIBLE : GONE);
        monthLabel.setVisibility(month ? VISIBLE : GONE);
        dayWheel.setVisibility(day ? VISIBLE : GONE);
        dayLabel.setVisibility(day ? VISIBLE : GONE);
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        this.startValue = startValue != null ? startValue : this.startValue;
        this.endValue = endValue != null ? endValue : this.endValue;
        if (key(this.endValue) < key(this.startValue)) {
            DateEntity swap = this.startValue;
            this.startValue = this.endValue;
            this.endValue = swap;
        }
        setDefaultValue(defaultValue != null ? defaultValue : this.startValue);
    }

    /** Selects the given date (within the range). */
    public void setDefaultValue(DateEntity defaultValue) {
        select(defaultValue.getYear(), defaultValue.getMonth(), defaultValue.getDay());
    }

    public void setDateFormatter(DateFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
        select(selectedYear, selectedMonth, selectedDay);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    /** Whether changing the year or month moves the lower wheels back to their first item. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public void setTextColor(int color) {
        // NumberPicker gained setTextColor in API 29, so below that this stub leaves the wheels'
        // color unchanged. The library's own wheels take the color on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            yearWheel.setTextColor(color);
            monthWheel.setTextColor(color);
            dayWheel.setTextColor(color);
        }
    }

    public void setSelectedTextColor(int color) {
        // In this stub the selected-text color goes to the unit labels beside the wheels, not to
        // each wheel's selected item as in the library.
        yearLabel.setTextColor(color);
        monthLabel.setTextColor(color);
        dayLabel.setTextColor(color);
    }

    public void setTextSize(float px) {
        // As with the color, wheel text size changes here only from API 29 on.
        if (Build.VERSION.SDK_INT >= 29) {
            yearWheel.setTextSize(px);
            monthWheel.setTextSize(px);
            dayWheel.setTextSize(px);
        }
    }

    public void setSelectedTextSize(float px) {
        // Like the selected color, the selected size goes to the unit labels here rather than to
        // the wheels' selected item.
        yearLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        monthLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
        dayLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        setWillNotDraw(false);
        invalidate();
    }

    public void setIndicatorSize(float px) {
        indicatorPaint.setStrokeWidth(px);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Lines above and below the middle (selected) row of the wheels. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorEnabled) {
            // This stub draws two full-width lines at one and two thirds of the layout's height,
            // taking the middle third as the selected row. For a 300px-high layout the lines fall
            // at 100px and 200px. The library draws its indicator inside each wheel around the
            // selected item.
            float row = getHeight() / 3f;
            canvas.drawLine(0, row, getWidth(), row, indicatorPaint);
            canvas.drawLine(0, row * 2, getWidth(), row * 2, indicatorPaint);
        }
    }

    public TextView getYearLabelView() {
        return yearLabel;
    }

    public TextView getMonthLabelView() {
        return monthLabel;
    }

    public TextView getDayLabelView() {
        return dayLabel;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }
}
