/*
 * Adapts a listener callback to a player view. It pairs a PlayerView with the MediaPlayer it
 * drives and routes onEvent through CallbackDispatcher.defaultOnEvent. handleEvent then gives the
 * event, with that MediaPlayer, to playerView.handlePlayerEvent.
 */
package app.media.bridge;

import android.media.MediaPlayer;

import com.velbera.truckmarket.widget.PlayerView;

import f.j.b.e_2;
import app.ui.timepicker.CallbackDispatcher;
import app.ui.timepicker.Callbacks;

public final class PlayerListener implements Callbacks.ActivityActionListener {
    public final PlayerView playerView;
    public final MediaPlayer mediaPlayer;

    public PlayerListener(PlayerView playerView, MediaPlayer mediaPlayer) {
        this.playerView = playerView;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onEvent(e_2 event) {
        CallbackDispatcher.defaultOnEvent(this, event);
    }

    @Override
    public final void handleEvent(e_2 event) {
        // Both fields are fixed at construction, so one instance always serves the same view and
        // player pair.
        this.playerView.handlePlayerEvent(this.mediaPlayer, event);
    }
}
