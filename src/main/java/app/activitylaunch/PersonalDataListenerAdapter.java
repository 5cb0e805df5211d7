/*
 * Connects picker callbacks to PersonalDataActivity: a selection forwards the event and three
 * strings to updatePersonalData, and a cancel goes to PersonalDataListenerBridge.onCancel together
 * with this adapter.
 */
package app.activitylaunch;

import com.velbera.truckmarket.ui.activity.PersonalDataActivity;

import f.j.b.e_2;
import app.ui.timepicker.PersonalDataListeners;
import app.ui.timepicker.PersonalDataListenerBridge;

public final class PersonalDataListenerAdapter implements PersonalDataListeners.PersonalDataListener {
    /**
     * Set once in the constructor; every onSelected call is sent to this activity.
     */
    public final PersonalDataActivity activity;

    public PersonalDataListenerAdapter(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(e_2 event) {
        PersonalDataListenerBridge.onCancel(this, event);
    }

    @Override
    public void onSelected(e_2 event, String first, String second, String third) {
        // The three strings keep their order when passed on.
        this.activity.updatePersonalData(event, first, second, third);
    }
}
