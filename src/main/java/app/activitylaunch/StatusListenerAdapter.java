/*
 * Connects status picker callbacks to StatusActivity: a selection forwards the event, position and
 * data to onStatusSelected, and a cancel goes to StatusListenerBridge.onCancel with this adapter.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.StatusActivity;

import f.j.b.e_2;
import app.ui.timepicker.StatusListeners;
import app.ui.timepicker.StatusListenerBridge;

public final class StatusListenerAdapter implements StatusListeners.StatusListener {
    /**
     * Set once in the constructor; every selection goes to this activity.
     */
    public final StatusActivity activity;

    public StatusListenerAdapter(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(e_2 event) {
        StatusListenerBridge.onCancel(this, event);
    }

    @Override
    public void onSelected(e_2 event, int position, Object data) {
        this.activity.onStatusSelected(event, position, data);
    }
}
