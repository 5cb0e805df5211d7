/*
 * Wires the action buttons of each row in the car management list. The edit button reopens
 * CarRegisterActivity with the row's car. The second button opens a confirm dialog built from the
 * row's audit memo. That dialog's confirm goes to ReapplyDialogListener and its cancel to
 * CancelDialogListener. Both are handed this listener, so they reach the same fragment through its
 * public field.
 */
package app.jobmanagement;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.CarRegisterActivity;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.aop.SingleClick;
import com.lxj.xpopup.XPopup;

/**
 * Listeners of CarManagementFragment whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface CarManagementListeners {
    public class CarItemChildClickListener implements OnItemChildClickListener {
        public final CarManagementFragment fragment;

        public CarItemChildClickListener(CarManagementFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @SingleClick
        public void onItemChildClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
            // The adapter must hold CarDataBean items; any other item type makes this cast throw
            // ClassCastException.
            CarDataBean carDataBean = (CarDataBean) adapter.getItem(position);
            if (view.getId() == R.id.btn_one) {//重新编辑
                // Sets intentType to 2 on the list's own item before passing it on, so the row's
                // bean keeps that value after the screen opens.
                carDataBean.intentType = 2;
                CarRegisterActivity.start(fragment.getAttachActivity(), carDataBean);
            } else if (view.getId() == R.id.btn_two) {//重新申请
                // checkValue gets the fixed text as a fallback for an empty audit memo. The final
                // false keeps the cancel button visible.
                new XPopup.Builder(fragment.getAttachActivity())
                        .asConfirm("提示", dev.utils.common.StringUtils.checkValue("未通过审核，请修改并重新提交资料！", carDataBean.auditmemo), "取消", "修改", new ReapplyDialogListener(this, carDataBean), new CancelDialogListener(this), false).show();
            }
        }
    }
}
