/* Stand-in for AndroidPicker's CalendarPicker (com.github.gzuliyujiang.calendarpicker): not served here.
 * A dialog with a CalendarView: the first tap picks the start day, the second the end day; OK hands
 * the range to the listener. */
package com.github.gzuliyujiang.calendarpicker;

import android.content.Context;
import android.view.View;
import android.widget.CalendarView;

import com.github.gzuliyujiang.dialog.ModalDialog;

import java.util.Calendar;
import java.util.Date;

public class CalendarPicker extends ModalDialog {
    private CalendarView calendarView;
    private OnRangeDatePickListener onRangeDatePickListener;
    private long startMillis;
    private long endMillis;
    private boolean pickingEnd;

    public CalendarPicker(Context context) {
        super(context);
    }

    @Override
    protected View createBodyView(Context context) {
        // This stub uses the platform's single-month CalendarView, which marks only one tapped
        // day. The library's CalendarPicker draws its own calendar and highlights the whole picked
        // range, so here the range is kept only in the fields.
        calendarView = new CalendarView(context);
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            long picked = calendar.getTimeInMillis();
            if (!pickingEnd) {
                startMillis = picked;
                endMillis = picked;
            } else if (picked < startMillis) {
                endMillis = startMillis;
                startMillis = picked;
            } else {
                endMillis = picked;
            }
            pickingEnd = !pickingEnd;
        });
        return calendarView;
    }

    @Override
    protected void onOk() {
        if (onRangeDatePickListener != null) {
            onRangeDatePickListener.onRangeDatePicked(new Date(startMillis), new Date(endMillis));
        }
    }

    /** Limits the days that can be picked. */
    public void setRangeDate(Date minDate, Date maxDate) {
        calendarView.setMinDate(minDate.getTime());
        calendarView.setMaxDate(maxDate.getTime());
    }

    /** Preselects the range. */
    public void setSelectedDate(long startMillis, long endMillis) {
        this.startMillis = Math.min(startMillis, endMillis);
        this.endMillis = Math.max(startMillis, endMillis);
        pickingEnd = false;
        calendarView.setDate(this.startMillis, false, true);
    }

    public void setOnRangeDatePickListener(OnRangeDatePickListener onRangeDatePickListener) {
        this.onRangeDatePickListener = onRangeDatePickListener;
    }
}
