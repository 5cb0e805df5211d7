/*
 * Holds a static consume method with an empty body, so passing any listener has no effect.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.DriverQualificationCertificateInfoActivity;

/**
 * 人员资质资格证
 */
public final class DriverQualificationCallbackStub {
   public static void consume(DriverQualificationCertificateInfoActivity.OnRegisterListener listener) {}
}
