/*
 * Holds the ItemClickListener that opened the data supplement screen for bulk-cargo jobs at status
 * 5, and serves as that screen's submit-result listener.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.DataSupplementActivity;

public class DataSupplementListener implements DataSupplementActivity.OnSubmitFinishListener {
    @Override
    public void onSubmitResult(boolean submitted) {

    }

    public DataSupplementListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final ItemClickListener itemListener;
}
