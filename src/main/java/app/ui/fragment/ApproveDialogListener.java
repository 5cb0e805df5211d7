/*
 * Confirm callback for the approve dialog: on confirm it submits an audit for the held item's id,
 * with status 3 and no remark, through the click listener's fragment.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.model.BacklogListBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 审核对话框点击
 */
public class ApproveDialogListener implements OnConfirmListener {

    private final BacklogItemClickListener listener;
    private final BacklogListBean bean;

    public ApproveDialogListener(BacklogItemClickListener listener, BacklogListBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        BackLogListFragment.handleAudit(listener.fragment, bean.id, 3, null);
    }
}
