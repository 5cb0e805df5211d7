/* Stand-in for DevUtils' DevTimer (dev.utils.app.timer): not served here. */
package dev.utils.app.timer;

import android.os.Handler;
import android.os.Looper;

public final class DevTimer {

    /** Called on every trigger. */
    public interface Callback {
        /**
         * @param timer    the timer that fired
         * @param number   how many times it has fired, counting this one
         * @param end      whether this was the last trigger
         * @param infinite whether the timer fires without limit
         */
        void callback(DevTimer timer, int number, boolean end, boolean infinite);
    }

    public static final class Builder {

        private long delay;
        private long period;
        private String tag;

        public Builder(final long period) {
            this.period = period;
        }

        /** The wait before the first trigger (a negative value fires at once). */
        public Builder setDelay(final long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setPeriod(final long period) {
            this.period = period;
            return this;
        }

        public Builder setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public DevTimer build() {
            return new DevTimer(this);
        }
    }

    private final long delay;
    private final long period;
    private final String tag;
    private Callback callback;
    private Handler handler;
    private boolean running;
    private int number;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            number++;
            // No trigger limit is set by the app, so the timer fires until stopped.
            handler.postDelayed(this, Math.max(period, 0L));
            if (callback != null) {
                callback.callback(DevTimer.this, number, false, true);
            }
        }
    };

    private DevTimer(final Builder builder) {
        this.delay = builder.delay;
        this.period = builder.period;
        this.tag = builder.tag;
    }

    String getTag() {
        return tag;
    }

    public DevTimer setCallback(final Callback callback) {
        this.callback = callback;
        return this;
    }

    /** The handler the triggers run on (the main thread's when none is set). */
    public DevTimer setHandler(final Handler handler) {
        this.handler = handler;
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    /** Starts (or restarts) the timer and registers it with TimerManager. */
    public DevTimer start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(tick);
        number = 0;
        running = true;
        TimerManager.add(this);
        handler.postDelayed(tick, Math.max(delay, 0L));
        return this;
    }

    public DevTimer stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
        return this;
    }
}
