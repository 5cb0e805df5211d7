/*
 * Handles taps on child views inside a job list row. For the dispatch text view it checks the
 * row's contact phone, then either asks for confirmation before calling or toasts that no contact
 * exists. The held fragment is also used by CallPhoneListener to start the call and show toasts.
 */
package app.jobmanagement;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkJobBean;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import com.lxj.xpopup.XPopup;

import androidx.annotation.NonNull;

public class JobChildClickListener implements OnItemChildClickListener {


    public final JobManagementFinishFragment fragment;

    public JobChildClickListener(JobManagementFinishFragment finishFragment) {
        this.fragment = finishFragment;
    }

    /**
     * 拨打电话
     */
    @Override
    @Permissions(android.Manifest.permission.CALL_PHONE)
    @SingleClick
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        WorkJobBean item = (WorkJobBean) adapter.getItem(position);
        // Only this child id is handled here, matching the id the fragment registers with
        // addChildClickViewIds; any other id does nothing.
        if (view.getId() == R.id.txt_diaodu) {
            if (dev.utils.common.StringUtils.isNotEmpty(item.contactphone)) {
                // isDestroyOnDismiss frees the popup when it closes, so each tap builds a new
                // dialog bound to the bean of the tapped row.
                new XPopup.Builder(fragment.requireActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系客户？", new CallPhoneListener( this, item))
                        .show();
            } else {
                fragment.toast("暂无客户联系方式！");
            }
        }
    }

}
