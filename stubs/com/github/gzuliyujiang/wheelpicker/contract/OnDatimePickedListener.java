/* Stand-in for AndroidPicker's OnDatimePickedListener (com.github.gzuliyujiang.wheelpicker): not served here. */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatimePickedListener {
    void onDatimePicked(int year, int month, int day, int hour, int minute, int second);
}
