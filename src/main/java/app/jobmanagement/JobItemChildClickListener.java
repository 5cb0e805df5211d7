/*
 * Handles taps on child views inside job rows, and acts only on the view with id txt_diaodu. If
 * the row's job has a non-empty contact phone, it shows a confirm dialog whose confirm action is a
 * CallPhoneConfirmListener holding this listener and that bean. Otherwise the fragment shows a
 * message. The fragment reference is shared with CallPhoneConfirmListener, which uses it to start
 * the call activity and show toasts.
 */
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

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;

public class JobItemChildClickListener implements OnItemChildClickListener {
    public final JobManagementWaitFragment fragment;

    public JobItemChildClickListener(JobManagementWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Permissions(Manifest.permission.CALL_PHONE)
    @SingleClick
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        // The fragment fills this adapter only with WorkJobBean lists from its page requests, so
        // the cast matches its rows.
        WorkJobBean bean = (WorkJobBean) adapter.getItem(position);
        if (view.getId() == R.id.txt_diaodu) {
            if (dev.utils.common.StringUtils.isNotEmpty(bean.contactphone)) {
                new XPopup.Builder(fragment.requireActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否拨打电话联系客户？"
                                , new CallPhoneConfirmListener(this, bean))
                        .show();
            } else {
                fragment.showMessage("暂无客户联系方式！");
            }
        }
    }
}
