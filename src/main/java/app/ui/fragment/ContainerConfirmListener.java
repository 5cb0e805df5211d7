/*
 * Receives the result of container confirmation. It writes the two returned strings into the
 * fragment's job bean, reaching that bean through the stored ItemClickListener.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.activity.ConfirmContainerActivity;
import com.velbera.truckmarket.ui.model.CommonStringBean;

public class ContainerConfirmListener implements ConfirmContainerActivity.ConfirmContainerListener {
    @Override
    public void onContainerConfirmed(CommonStringBean modifiedContainerBean) {
        // The bean is edited in place, so later clicks and screens that read the same bean see the
        // new container and seal numbers.
        OperatingRecordFragment.getJobBean(itemListener.fragment).containerno = modifiedContainerBean.one;
        OperatingRecordFragment.getJobBean(itemListener.fragment).sealno = modifiedContainerBean.two;
    }

    public ContainerConfirmListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public final ItemClickListener itemListener;

}
