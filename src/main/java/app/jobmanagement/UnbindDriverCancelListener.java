/*
 * Cancel handler for the unbind dialog; dismissing the dialog through it performs no action.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class UnbindDriverCancelListener implements OnCancelListener {

    private final DriverItemChildClickListener listener;

    public UnbindDriverCancelListener(DriverItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // 不做任何处理
    }
}
