/*
 * Cancel handler for the edit-driver dialog; dismissing the dialog through it performs no action.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class EditDriverCancelListener implements OnCancelListener {

    private final DriverItemChildClickListener listener;

    public EditDriverCancelListener(DriverItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // 不做任何处理
    }
}
