/* Stand-in for DevUtils' TimerManager (dev.utils.app.timer): not served here. */
package dev.utils.app.timer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TimerManager {

    /** Timers that were started, until recycled. */
    private static final List<DevTimer> TIMERS = new ArrayList<>();

    private TimerManager() {
    }

    static synchronized void add(final DevTimer timer) {
        if (!TIMERS.contains(timer)) {
            TIMERS.add(timer);
        }
    }

    /** The first started timer with this tag, or null. */
    public static synchronized DevTimer getTimer(final String tag) {
        if (tag == null) {
            return null;
        }
        for (DevTimer timer : TIMERS) {
            if (tag.equals(timer.getTag())) {
                return timer;
            }
        }
        return null;
    }

    /** Stops every timer. */
    public static synchronized void closeAll() {
        for (DevTimer timer : TIMERS) {
            timer.stop();
        }
    }

    /** Stops and forgets the timers with this tag. */
    public static synchronized void closeAllTag(final String tag) {
        Iterator<DevTimer> iterator = TIMERS.iterator();
        while (iterator.hasNext()) {
            DevTimer timer = iterator.next();
            if (tag != null && tag.equals(timer.getTag())) {
                timer.stop();
                iterator.remove();
            }
        }
    }

    /** Forgets the timers that are not running. */
    public static synchronized void recycle() {
        Iterator<DevTimer> iterator = TIMERS.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isRunning()) {
                iterator.remove();
            }
        }
    }
}
