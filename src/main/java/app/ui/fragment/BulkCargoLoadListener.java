/*
 * Holds the ItemClickListener that opened the bulk-cargo load screen, and is passed to
 * BulkCargoLoadActivity as its submit-finish listener.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.BulkCargoLoadActivity;
import com.velbera.truckmarket.ui.model.CommonStringBean;

public class BulkCargoLoadListener implements BulkCargoLoadActivity.OnSubmitFinishListener {
    @Override
    public void onSubmitSuccess(CommonStringBean result) {

    }

    public BulkCargoLoadListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final ItemClickListener itemListener;
}
