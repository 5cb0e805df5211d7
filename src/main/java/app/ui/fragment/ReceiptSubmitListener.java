/*
 * Holds the ItemClickListener that opened the receipt submission, used at status 5 for job types
 * other than picking and bulk cargo.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.SubmitReceiptActivity;

public class ReceiptSubmitListener implements SubmitReceiptActivity.OnSubmitFinishListener {
    @Override
    public void onResult(boolean result) {

    }

    public ReceiptSubmitListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final ItemClickListener itemListener;
}
