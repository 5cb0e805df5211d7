/*
 * Drives ClickThrottle.isFastClick with Robolectric's shadow clock, checking that a press 500 ms
 * after another is fast and one 1600 ms later is not.
 */
package app.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The double-press rule HomeActivity's back key rests on: a second press within 1.5 s counts as fast. */
@RunWith(RobolectricTestRunner.class)
public class ClickThrottleTest {

    @Test
    public void secondPressWithinWindowIsFastAndLaterOneIsNot() {
        // Moving the clock 10 s first puts the first press well clear of any earlier press time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(ClickThrottle.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(ClickThrottle.isFastClick());
        // 1600 ms is past the 1.5 s window, so this press counts as slow again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1600));
        assertFalse(ClickThrottle.isFastClick());
        assertTrue(SystemClock.uptimeMillis() > 1500);
    }
}
