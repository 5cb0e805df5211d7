package app.ui.fragment;

import f.o.b.g.a_2;

public class ReviewCancelListener implements a_2 {

    public final CarItemClickListener listener;

    public ReviewCancelListener(CarItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling the rejected-review popup takes no further action.
     */
    @Override
    public void onCancel() {

    }
}
