/*
 * Holds the ItemClickListener that opened the picking submission for picking jobs at status 5, and
 * serves as that screen's result listener.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.SubmitPickingActivity;

public class PickingSubmitListener implements SubmitPickingActivity.OnSubmitFinishListener {
    @Override
    public void onSubmitResult(boolean result) {

    }

    public PickingSubmitListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final ItemClickListener itemListener;

}
