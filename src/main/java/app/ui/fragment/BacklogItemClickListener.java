/*
 * Handles taps on a row's two buttons. The first button opens an approve confirmation. The second
 * opens a reject dialog that needs a reason, or a withdraw confirmation when the fragment's type
 * is 1. Confirmed actions return to the fragment through its static helpers, directly or through
 * ApproveDialogListener and WithdrawDialogListener, which read the public fragment field.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.model.BacklogListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import org.jetbrains.annotations.NotNull;
import com.velbera.truckmarket.aop.SingleClick;

/**
 * 按钮点击事件
 */
public class BacklogItemClickListener implements OnItemChildClickListener {
    /**
     * Public so the dialog listeners can reach the fragment through this listener.
     */
    public final BackLogListFragment fragment;

    public BacklogItemClickListener(BackLogListFragment fragment) {
        this.fragment = fragment;
    }

    @SingleClick
    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
        // The cast assumes every adapter item is a BacklogListBean.
        BacklogListBean listBean = (BacklogListBean) adapter.getItem(position);
        // Any view other than btn_one falls into the else branch, which covers btn_two, the only
        // other registered id.
        if (view.getId() == R.id.btn_one) {
            // 审批通过
            new XPopup.Builder(fragment.requireActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "是否审核通过当前待办任务？", new ApproveDialogListener(this, listBean))
                    .show();
        } else {
            // 第二个按钮：类型为 1 时撤回申请，其他类型驳回
            if (BackLogListFragment.getBacklogType(fragment) != 1) {
                // 驳回时弹框需要输入理由
                BackLogListFragment.openRejectDialog(fragment, listBean.id);
            } else {
                // 弹窗确认撤回
                new XPopup.Builder(fragment.requireActivity())
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "是否撤回当前申请？", new WithdrawDialogListener(this, listBean))
                        .show();
            }
        }

    }

}
