/* Stand-in for AndroidPicker's DatimePicker (com.github.gzuliyujiang.wheelpicker): not served here.
 * A dialog around a DatimeWheelLayout; OK hands the selected date and time to the listener. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;

public class DatimePicker extends ModalDialog {
    private DatimeWheelLayout wheelLayout;
    private OnDatimePickedListener onDatimePickedListener;

    public DatimePicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView(Context context) {
        wheelLayout = new DatimeWheelLayout(context);
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        if (onDatimePickedListener != null) {
            DateWheelLayout date = wheelLayout.getDateWheelLayout();
            onDatimePickedListener.onDatimePicked(date.getSelectedYear(), date.getSelectedMonth(),
                    date.getSelectedDay(), wheelLayout.getSelectedHour(), wheelLayout.getSelectedMinute(),
                    wheelLayout.getSelectedSecond());
        }
    }

    public void setOnDatimePickedListener(OnDatimePickedListener onDatimePickedListener) {
        this.onDatimePickedListener = onDatimePickedListener;
    }

    public final DatimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
