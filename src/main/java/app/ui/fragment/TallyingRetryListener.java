/*
 * Holds the ItemClickListener that opened the tallying screen for status 32 rows, the ones
 * launched with mode argument 1.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.SubmitTallyingActivity;

public class TallyingRetryListener implements SubmitTallyingActivity.ResultCallback {
    @Override
    public void onResult(boolean result) {

    }

    public TallyingRetryListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final ItemClickListener itemListener;

}
