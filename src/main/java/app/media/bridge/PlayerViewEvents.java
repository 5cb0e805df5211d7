/*
 * Groups six static hooks, one per player stage from prepared through completed. Each hook
 * receives the listener and the PlayerView it reports on, and every body is empty, so calling any
 * of them changes nothing.
 */
package app.media.bridge;

import com.velbera.truckmarket.widget.PlayerView;

/**
 * Default no-op implementations of the PlayerView listener callbacks.
 */
public final class PlayerViewEvents {
    /**
     * Neither argument is read, so null for either is accepted by every method here.
     */
    public static void onPrepared(PlayerView.PlayerEventListener listener, PlayerView playerView) {
    }

    public static void onStarted(PlayerView.PlayerEventListener listener, PlayerView playerView) {
    }

    public static void onPaused(PlayerView.PlayerEventListener listener, PlayerView playerView) {
    }

    public static void onResumed(PlayerView.PlayerEventListener listener, PlayerView playerView) {
    }

    public static void onStopped(PlayerView.PlayerEventListener listener, PlayerView playerView) {
    }

    public static void onCompleted(PlayerView.PlayerEventListener listener, PlayerView playerView) {
    }
}
