/*
 * Confirm handler for the delete prompt on a published goods source. Its onConfirm passes the held
 * activity to the static triggerDelete, which then sends the delete request.
 */
package com.velbera.truckmarket.ui.activity.boss;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 描述：
 * 界面：我的货源->已发布货源的删除弹窗
 * 点击：确定后删除
 */

public class DeleteConfirmCallback implements OnConfirmListener {
    public final MyPublishGoodsSourceActivity activity;

    public DeleteConfirmCallback(MyPublishGoodsSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MyPublishGoodsSourceActivity.triggerDelete(this.activity);
    }
}
