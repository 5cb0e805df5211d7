/*
 * Static holder of registerListener, which takes an OnSelectListener and has an empty body.
 */
package app.ui.launch;

import com.velbera.truckmarket.ui.activity.boss.InvoiceInfoUpdateActivity;

public final class InvoiceInfoUpdateListenerKt {
    public static void registerListener(InvoiceInfoUpdateActivity.OnSelectListener listener) {
    }
}
