package app.jobmanagement;

import f.o.b.g.a_2;

public class ModifyDriverCancelListener implements a_2 {
    public final DriverItemChildClickListener listener;

    public ModifyDriverCancelListener(DriverItemChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling the modify dialog has no effect of its own.
     */
    @Override
    public void onCancel() {
    }
}
