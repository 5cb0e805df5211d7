/*
 * Handles taps on the buttons of a driver row under review. The listener builds one XPopup confirm
 * dialog for each action and passes the row's DriverDataBean to that dialog's confirm class. Those
 * classes reach the fragment through the public fragment field. Unbinding goes through the
 * fragment's static unbindDriverOf. Cancelling an unbind runs an empty callback.
 */
package app.jobmanagement;

import android.Manifest;
import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.core.BasePopupView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.boss.EmployDriverRegisterActivity;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.lxj.xpopup.XPopup;
import org.jetbrains.annotations.NotNull;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * Listeners of DriverManagementUnderReviewFragment whose flattened names clash with another screen's
 * listeners in this package; the screen imports them from here.
 */
interface DriverManagementUnderReviewListeners {
    public class DriverItemChildClickListener implements OnItemChildClickListener {
      public final DriverManagementUnderReviewFragment fragment;

      public DriverItemChildClickListener(DriverManagementUnderReviewFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      @Permissions(Manifest.permission.CALL_PHONE)
      @SingleClick
      public void onItemChildClick(
        @androidx.annotation.NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @NotNull View view, int position) {
        // The adapter must hold DriverDataBean items, or this cast throws.
        DriverDataBean driverDataBean = (DriverDataBean) adapter.getItem(position);
        // Assigned on every branch that reaches show(); branches without a dialog return first.
        BasePopupView builder;
        if (view.getId() == R.id.tv_phone) {
          // A missing number ends with a toast, so the call confirm is never built with an empty
          // mobile.
          if (!dev.utils.common.StringUtils.isNotEmpty(driverDataBean.mobile)) {
            fragment.toast("暂无司机联系方式！");
            return;
          }
          // requireActivity throws if the fragment is no longer attached; the other branches use
          // getAttachActivity.
          builder =
              new XPopup.Builder(fragment.requireActivity())
                  .isDestroyOnDismiss(true)
                  .asConfirm(
                      "提示",
                      "是否拨打电话联系司机？",
                      new CallDriverConfirmListener(this, driverDataBean));
        } else if (view.getId() == R.id.btn_one) {
          // The flag is written into the adapter's bean itself before the registration screen
          // opens.
          driverDataBean.intentType = 2;
          EmployDriverRegisterActivity.start(fragment.getAttachActivity(), driverDataBean);
          return;
        } else if (view.getId() == R.id.btn_two) {
          // 处理修改点击逻辑
          builder =
              new XPopup.Builder(fragment.getAttachActivity())
                  .asConfirm(
                      "提示",
                      dev.utils.common.StringUtils.checkValue("未通过审核，请修改并重新提交资料！", driverDataBean.auditmemo),
                      "取消",
                      "修改",
                      new ModifyDriverConfirmListener(this, driverDataBean),
                      new ModifyDriverCancelListener(this),
                      false);
        } else if (view.getId() == R.id.btn_three) {
          // 处理解绑点击逻辑
          builder =
              new XPopup.Builder(fragment.getAttachActivity())
                  .asConfirm(
                      "提示",
                      "是否解除该司机绑定？",
                      "取消",
                      "解绑",
                      new UnbindDriverConfirmListener(this, driverDataBean),
                      new UnbindDriverCancelListener(this),
                      false);
        } else {
          // Other views in the row do nothing.
          return;
        }
        // Shows whichever dialog the matched branch built.
        builder.show();
      }
    }

    /**
     * Runs when the user confirms unbinding; it holds the tapped row's bean.
     */
    public class UnbindDriverConfirmListener implements OnConfirmListener {
        public final DriverDataBean bean;
        public final DriverItemChildClickListener listener;

        public UnbindDriverConfirmListener(DriverItemChildClickListener listener, DriverDataBean bean) {
            this.listener = listener;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            // The static helper takes the fragment explicitly, read from the listener that built
            // this dialog.
            DriverManagementUnderReviewFragment.unbindDriverOf(listener.fragment, bean);
        }
    }

    /**
     * Kept so the dialog has a cancel callback; cancelling only closes the dialog.
     */
    public class UnbindDriverCancelListener implements OnCancelListener {
        public final DriverItemChildClickListener listener;

        public UnbindDriverCancelListener(DriverItemChildClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCancel() {
        }
    }
}
