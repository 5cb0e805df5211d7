/*
 * A popup cancel callback that holds the row click listener but does nothing when cancel is
 * chosen.
 */
package app.ui.fragment;

import app.ui.fragment.MineCarListListeners.CarItemClickListener;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class WarningCancelListener implements OnCancelListener {

    public final CarItemClickListener listener;

    public WarningCancelListener(CarItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {

    }
}
