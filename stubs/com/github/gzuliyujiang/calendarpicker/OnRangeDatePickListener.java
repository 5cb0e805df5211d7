/* Stand-in for AndroidPicker's OnRangeDatePickListener (com.github.gzuliyujiang.calendarpicker): not served here. */
package com.github.gzuliyujiang.calendarpicker;

import androidx.annotation.NonNull;

import java.util.Date;

public interface OnRangeDatePickListener {
    void onRangeDatePicked(@NonNull Date startDate, @NonNull Date endDate);
}
