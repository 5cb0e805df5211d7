/*
 * Confirm callback for the withdraw dialog: on confirm it asks the click listener's fragment to
 * withdraw the held item's id.
 */
package app.ui.fragment;

import com.velbera.truckmarket.ui.model.BacklogListBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 撤回对话框点击
 */
public class WithdrawDialogListener implements OnConfirmListener {

    private final BacklogItemClickListener listener;
    private final BacklogListBean bean;

    public WithdrawDialogListener(BacklogItemClickListener listener, BacklogListBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        BackLogListFragment.withdrawRequest(listener.fragment, bean.id);
    }
}
