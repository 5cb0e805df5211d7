/*
 * Builds a time picker dialog with three scrolling columns: hours 00–23, and minutes and seconds
 * 00–59. Each column pairs a PickerAdapter of labels with its own PickerLayoutManager. The
 * constructor fills the columns and scrolls them to the current time. The setters clamp a value
 * and scroll its column to that position. On confirm, the picked position of each layout manager
 * goes to the listener. Since every column starts at 0, a position equals its value.
 */
package app.ui.timepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.p0;
import c.b.r0;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.manager.PickerLayoutManager;

import app.aop.SingleClick;
import app.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *    desc   : 时间选择对话框
 */
public final class TimeDialog {

    /**
     * onSelected receives list positions, which equal hour, minute and second because each column
     * starts at 0.
     */
    public interface OnTimeSelectedListener {

        /**
         * 点击取消时回调
         */
        void onCancel(f.j.b.e_2 dialog);

        /**
         * 点击确定时回调
         */
        void onSelected(f.j.b.e_2 dialog, int hour, int minute, int second);
    }

    public static final class TimeDialogBuilder extends CommonDialog.Builder<TimeDialogBuilder> {

        private final RecyclerView hourList;
        private final PickerAdapter hourAdapter;
        private final PickerLayoutManager hourLayoutManager;

        private final RecyclerView minuteList;
        private final PickerAdapter minuteAdapter;
        private final PickerLayoutManager minuteLayoutManager;

        private final RecyclerView secondList;
        private final PickerAdapter secondAdapter;
        private final PickerLayoutManager secondLayoutManager;

        /**
         * Optional; when it is null, both buttons still dismiss the dialog but nothing is
         * reported.
         */
        @r0
        private OnTimeSelectedListener listener;

        public TimeDialogBuilder(Context context) {
            super(context);
            setCustomView(R.layout.time_dialog);
            setTitle(R.string.time_title);

            hourList = findViewById(R.id.rv_time_hour);
            minuteList = findViewById(R.id.rv_time_minute);
            secondList = findViewById(R.id.rv_time_second);
            hourAdapter = new PickerAdapter(context);
            minuteAdapter = new PickerAdapter(context);
            secondAdapter = new PickerAdapter(context);

            // This local list shadows the RecyclerView field of the same name, so the field is
            // reached later as this.hourList. A label is the zero-padded number plus a unit
            // string: i = 7 gives "07 " followed by the hour unit.
            ArrayList<String> hourList = new ArrayList<>(24);
            for (int i = 0; i <= 23; i++) {
                hourList.add((i >= 10 ? "" : "0") + i +
                        " " + getString(R.string.common_hour));
            }

            ArrayList<String> minuteList = new ArrayList<>(60);
            for (int i = 0; i <= 59; i++) {
                minuteList.add((i >= 10 ? "" : "0") + i +
                        " " + getString(R.string.common_minute));
            }

            ArrayList<String> secondList = new ArrayList<>(60);
            for (int i = 0; i <= 59; i++) {
                secondList.add((i >= 10 ? "" : "0") + i +
                        " " + getString(R.string.common_second));
            }

            hourAdapter.setData(hourList);
            minuteAdapter.setData(minuteList);
            secondAdapter.setData(secondList);

            // Each column needs its own layout manager, because a RecyclerView layout manager can
            // be attached to only one list.
            hourLayoutManager = new PickerLayoutManager.Builder(context).build();
            minuteLayoutManager = new PickerLayoutManager.Builder(context).build();
            secondLayoutManager = new PickerLayoutManager.Builder(context).build();

            this.hourList.setLayoutManager(hourLayoutManager);
            this.minuteList.setLayoutManager(minuteLayoutManager);
            this.secondList.setLayoutManager(secondLayoutManager);

            this.hourList.setAdapter(hourAdapter);
            this.minuteList.setAdapter(minuteAdapter);
            this.secondList.setAdapter(secondAdapter);

            // 默认显示当前时分秒
            Calendar calendar = Calendar.getInstance();
            // Must run after setData, since the setters clamp against each adapter's getCount.
            setHour(calendar.get(Calendar.HOUR_OF_DAY));
            setMinute(calendar.get(Calendar.MINUTE));
            setSecond(calendar.get(Calendar.SECOND));
        }

        /**
         * 设置小时
         */
        public TimeDialogBuilder setHour(String hour) {
            // Integer.parseInt throws NumberFormatException on text that is not a number.
            return setHour(Integer.parseInt(hour));
        }

        public TimeDialogBuilder setHour(int hour) {
            // 24 maps to midnight (0), and values above 24 clamp to the last row: 25 gives 23 and
            // -1 gives 0.
            if (hour < 0 || hour == 24) {
                hour = 0;
            } else if (hour > hourAdapter.getCount() - 1) {
                hour = hourAdapter.getCount() - 1;
            }
            hourList.scrollToPosition(hour);
            return this;
        }

        /**
         * 设置分钟
         */
        public TimeDialogBuilder setMinute(String minute) {
            return setMinute(Integer.parseInt(minute));
        }

        public TimeDialogBuilder setMinute(int minute) {
            // Clamps to 0–59 using the adapter size: 75 scrolls to 59.
            if (minute < 0) {
                minute = 0;
            } else if (minute > minuteAdapter.getCount() - 1) {
                minute = minuteAdapter.getCount() - 1;
            }
            minuteList.scrollToPosition(minute);
            return this;
        }

        /**
         * 设置秒
         */
        public TimeDialogBuilder setSecond(String second) {
            return setSecond(Integer.parseInt(second));
        }

        public TimeDialogBuilder setSecond(int second) {
            if (second < 0) {
                second = 0;
            } else if (second > secondAdapter.getCount() - 1) {
                second = secondAdapter.getCount() - 1;
            }
            secondList.scrollToPosition(second);
            return this;
        }

        /**
         * 设置时间
         */
        public TimeDialogBuilder setTime(String time) {
            // matches needs the whole string to fit. "083015" splits at 0–2, 2–4 and 4–6 into 08,
            // 30 and 15; "08:30:15" splits at 0–2, 3–5 and 6–8. Any other format is ignored, and
            // out-of-range parts such as "99" are clamped by the setters.
            if (time.matches("\\d{6}")) {
                // 如果这个时间是 HHmmss 样式
                setHour(time.substring(0, 2));
                setMinute(time.substring(2, 4));
                setSecond(time.substring(4, 6));
            } else if (time.matches("\\d{2}:\\d{2}:\\d{2}")) {
                // 如果这个时间是 HH:mm:ss 样式
                setHour(time.substring(0, 2));
                setMinute(time.substring(3, 5));
                setSecond(time.substring(6, 8));
            }
            return this;
        }

        /**
         * 隐藏秒数显示
         */
        public TimeDialogBuilder hideSeconds() {
            // The column is only hidden: onSelected still receives the seconds column's picked
            // position.
            secondList.setVisibility(View.GONE);
            return this;
        }

        /**
         * 设置点击事件
         */
        public TimeDialogBuilder setListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // The dialog is dismissed before the listener is checked, so confirm closes the
                // dialog even without a listener.
                autoDismiss();
                if (listener == null) {
                    return;
                }
                listener.onSelected(o(), this.hourLayoutManager.getPickedPosition(), this.minuteLayoutManager.getPickedPosition(), this.secondLayoutManager.getPickedPosition());
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(o());
            }
        }
    }

    /**
     * [适配 RecyclerView] 时间选择适配器
     */
    public static final class PickerAdapter extends BaseListAdapter<String> {

        /**
         * Private, so only TimeDialogBuilder creates these adapters.
         */
        private PickerAdapter(Context context) {
            super(context);
        }

        @p0
        @Override
        public PickerHolder D(@p0 ViewGroup parent, int viewType) {
            // Every view type gets the same PickerHolder.
            return new PickerHolder();
        }

        public final class PickerHolder extends e_2 {

            private final TextView timeText;

            public PickerHolder() {
                super(R.layout.picker_item);
                timeText = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void c(int position) {
                // Shows the prepared label for this position, such as the zero-padded hour with
                // its unit.
                String timeString = getItem(position);
                timeText.setText(timeString);

            }
        }
    }
}
