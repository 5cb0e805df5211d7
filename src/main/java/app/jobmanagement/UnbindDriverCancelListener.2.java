package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class UnbindDriverCancelListener implements OnCancelListener {
    public final DriverItemChildClickListener listener;

    public UnbindDriverCancelListener(DriverItemChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling the unbind dialog has no effect of its own.
     */
    @Override
    public void onCancel() {
    }
}
