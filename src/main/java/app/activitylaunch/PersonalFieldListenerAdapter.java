/*
 * Connects item callbacks to PersonalDataActivity: onConfirm passes the event and the chosen value
 * to onFieldChanged, and onCancel hands this adapter and the event to ItemCallbackHelper.onCancel.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.PersonalDataActivity;

import f.j.b.e_2;
import app.ui.timepicker.ItemCallbackHelper;
import app.ui.timepicker.ItemListeners;

public final class PersonalFieldListenerAdapter implements ItemListeners.PersonalFieldListener {
    /**
     * Fixed at construction; receives every confirmed value.
     */
    public final PersonalDataActivity activity;

    public PersonalFieldListenerAdapter(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(e_2 event) {
        ItemCallbackHelper.onCancel(this, event);
    }

    @Override
    public void onConfirm(e_2 event, String value) {
        this.activity.onFieldChanged(event, value);
    }
}
