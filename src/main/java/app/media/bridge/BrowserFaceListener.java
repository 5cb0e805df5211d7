/*
 * Adapts a listener callback to a page loader that has its own face: it keeps a url and a Context,
 * routes each incoming event through CallbackDispatcher.defaultOnEvent, and handleEvent passes the
 * event with both fields to BrowserFaceLoader.handleUrlEvent.
 */
package app.media.bridge;

import android.content.Context;

import com.velbera.truckmarket.widget.BrowserFaceView;

import f.j.b.e_2;
import app.ui.timepicker.CallbackDispatcher;
import app.ui.timepicker.Callbacks;

public final class BrowserFaceListener implements Callbacks.ActivityActionListener {
    public final String url;
    public final Context context;

    public BrowserFaceListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onEvent(e_2 event) {
        // Delegates to the shared dispatcher rather than calling handleEvent directly here.
        CallbackDispatcher.defaultOnEvent(this, event);
    }

    @Override
    public final void handleEvent(e_2 event) {
        BrowserFaceView.BrowserFaceLoader.handleUrlEvent(this.url, this.context, event);
    }
}
