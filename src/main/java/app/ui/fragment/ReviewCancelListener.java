/*
 * A popup cancel callback that keeps the row click listener but performs no action when cancel is
 * chosen.
 */
package app.ui.fragment;

import app.ui.fragment.MineCarListListeners.CarItemClickListener;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class ReviewCancelListener implements OnCancelListener {

    public final CarItemClickListener listener;

    public ReviewCancelListener(CarItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {

    }
}
