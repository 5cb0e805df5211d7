package app.ui.fragment;

import f.o.b.g.a_2;

public class WarningCancelListener implements a_2 {

    public final CarItemClickListener listener;

    public WarningCancelListener(CarItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling the certificate warning takes no further action.
     */
    @Override
    public void onCancel() {

    }
}
