/*
 * Holds the ItemClickListener that opened the tallying screen for status 25 rows, the ones
 * launched with mode argument 0.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.SubmitTallyingActivity;

public class TallyingSubmitListener implements SubmitTallyingActivity.ResultCallback {
    @Override
    public void onResult(boolean result) {

    }

    public TallyingSubmitListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final ItemClickListener itemListener;

}
