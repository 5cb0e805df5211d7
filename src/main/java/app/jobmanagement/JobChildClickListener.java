package app.jobmanagement;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.WorkJobBean;

import app.aop.PermissionRequired;
import app.aop.SingleClick;

import f.o.b.b_2;

import m.d.a.e_2;

/**
 * Handles the call button in finished-job rows; the handler needs CALL_PHONE because dialing goes
 * straight through ACTION_CALL.
 */
public class JobChildClickListener implements OnItemChildClickListener {


    /**
     * Kept public so CallPhoneListener can start the call and show toasts through it.
     */
    public final JobManagementFinishFragment fragment;

    public JobChildClickListener(JobManagementFinishFragment finishFragment) {
        this.fragment = finishFragment;
    }

    /**
     * 拨打电话
     */
    @Override
    @PermissionRequired(android.Manifest.permission.CALL_PHONE)
    @SingleClick
    public void onItemChildClick(@c.b.p0 @e_2 BaseQuickAdapter<?, ?> adapter, @c.b.p0 @e_2 View view, int position) {
        WorkJobBean item = (WorkJobBean) adapter.N0(position);
        if (view.getId() == R.id.txt_diaodu) {
            // A confirm dialog is shown only when the check on contactphone passes; otherwise the
            // user just gets a toast.
            if (g.b.g.p0.j0(item.contactphone)) {
                new b_2.b_3(fragment.requireActivity())
                        .Z(true)
                        .n("提示", "是否拨打电话联系客户？", new CallPhoneListener( this, item))
                        .q0();
            } else {
                fragment.toast("暂无客户联系方式！");
            }
        }
    }

}
