package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.PaymentTypeActivity;

/**
 * Offers a static accept that takes a PaymentTypeCallback and leaves it untouched.
 */
public final class PaymentTypeListenerStub {
    public static void accept(PaymentTypeActivity.PaymentTypeCallback callback) {
    }
}
