/*
 * Static holder of registerListener, which takes a PaymentSelectCallback and has an empty body.
 */
package app.ui.launch;

import com.velbera.truckmarket.ui.activity.boss.BossPaymentTypeActivity;

public final class PaymentTypeListenerKt {
    public static void registerListener(BossPaymentTypeActivity.PaymentSelectCallback listener) {
    }
}
