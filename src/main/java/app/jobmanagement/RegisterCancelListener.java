/*
 * Receives the cancel press of the failed-review dialog built in CarItemChildClickListener, and
 * runs no further action.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnCancelListener;

public class RegisterCancelListener  implements OnCancelListener {
    private  final CarItemChildClickListener  listener;
    public RegisterCancelListener(CarItemChildClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onCancel() {

    }
}
