/*
 * Static holder of registerListener, which takes an OnSelectListener and has an empty body.
 */
package app.ui.launch;

import com.velbera.truckmarket.ui.activity.boss.SettleCheckListActivity;

public final class SettleCheckListListenerKt {
    public static void registerListener(SettleCheckListActivity.OnSelectListener listener) {
    }
}
