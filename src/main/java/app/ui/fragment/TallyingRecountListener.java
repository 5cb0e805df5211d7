/*
 * Holds the ItemClickListener that opened the tallying screen for status 33 rows, the ones
 * launched with mode argument 2.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.SubmitTallyingActivity;

public class TallyingRecountListener implements SubmitTallyingActivity.ResultCallback {
    @Override
    public void onResult(boolean result) {

    }

    public TallyingRecountListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final ItemClickListener itemListener;

}
