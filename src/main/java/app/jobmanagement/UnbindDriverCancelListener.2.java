package app.jobmanagement;

import f.o.b.g.a_2;

public class UnbindDriverCancelListener implements a_2 {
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
