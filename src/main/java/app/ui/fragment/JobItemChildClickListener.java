/*
 * Reacts to taps on child views inside job rows of JobManagementListFragment. For the txt_diaodu
 * view it asks for confirmation and hands the call to CallPhoneConfirmListener; with no phone
 * number it only shows a toast.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkJobBean;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

import org.jetbrains.annotations.NotNull;

public class JobItemChildClickListener implements OnItemChildClickListener {

    public final JobManagementListFragment fragment;

    public JobItemChildClickListener(JobManagementListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * CALL_PHONE is the permission the ACTION_CALL intent started later by
     * CallPhoneConfirmListener depends on.
     */
    @SingleClick
    @Permissions("android.permission.CALL_PHONE")
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        WorkJobBean data = (WorkJobBean) adapter.getItem(position);
        // Only txt_diaodu is handled, and it is the single child id the fragment registers through
        // addChildClickViewIds; any other id falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.txt_diaodu:
                if (dev.utils.common.StringUtils.isNotEmpty(data.contactphone)) {
                    // The confirm dialog is destroyed on dismiss; pressing confirm runs
                    // CallPhoneConfirmListener with this listener and the tapped row's bean.
                    new XPopup.Builder(fragment.requireActivity())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否拨打电话联系客户？", new CallPhoneConfirmListener(this, data))
                            .show();
                } else {
                    // Without a phone number the dialog is never shown, and the toast says the
                    // customer has no contact details.
                    fragment.toast("暂无客户联系方式！");
                }
                break;
        }
    }

}
