/*
 * Adapts a listener callback to the plain browser loader: it stores a url and a Context, routes
 * onEvent through CallbackDispatcher.defaultOnEvent, and handleEvent passes the event with both
 * fields to BrowserLoader.handleUrlEvent.
 */
package app.media.bridge;

import android.content.Context;

import com.velbera.truckmarket.widget.BrowserView;

import f.j.b.e_2;
import app.ui.timepicker.CallbackDispatcher;
import app.ui.timepicker.Callbacks;

public final class BrowserListener implements Callbacks.ActivityActionListener {
    public final String url;
    public final Context context;

    public BrowserListener(String url, Context context) {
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
        BrowserView.BrowserLoader.handleUrlEvent(this.url, this.context, event);
    }
}
