package app.jobmanagement;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkJobBean;

import org.jetbrains.annotations.NotNull;

import app.annotation.PermissionRequired;
import app.annotation.SingleClick;

/**
 * Handles the button on a job row, the only child view the fragment registers. It keeps the
 * fragment so the dialog and messages use its activity.
 */
public class JobItemChildClickListener implements OnItemChildClickListener {
    public final JobManagementWaitFragment fragment;

    public JobItemChildClickListener(JobManagementWaitFragment fragment) {
        this.fragment = fragment;
    }

    @PermissionRequired(Manifest.permission.CALL_PHONE)
    @SingleClick
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        WorkJobBean bean = (WorkJobBean) adapter.getItem(position);
        // The call dialog is offered only when j0 accepts the contact phone; otherwise the user is
        // told there is no contact.
        if (view.getId() == R.id.txt_diaodu) {
            if (g.b.g.p0.j0(bean.contactphone)) {
                new XPopup.Builder(fragment.requireActivity())
                        .Z(true)
                        .asConfirm("提示", "是否拨打电话联系客户？"
                                , new CallPhoneConfirmListener(this, bean))
                        .show();
            } else {
                fragment.showMessage("暂无客户联系方式！");
            }
        }
    }
}
