package app.jobmanagement;

import f.o.b.g.a_2;

/**
 * Keeps a reference to the listener, but cancelling does nothing.
 */
public class CancelDialogListener implements a_2 {
    public final CarItemChildClickListener listener;

    public CancelDialogListener(CarItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
    }
}
