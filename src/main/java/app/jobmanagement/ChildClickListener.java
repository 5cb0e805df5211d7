/*
 * Handles taps on the txt_diaodu child view of a job list row. It reads that row's WorkJobBean
 * and, when the bean has a phone number, shows an XPopup confirmation whose confirm step is handed
 * to CallConfirmCallback; otherwise it toasts through the fragment.
 */
package app.jobmanagement;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.ui.model.WorkJobBean;

import com.lxj.xpopup.XPopup;

import org.jetbrains.annotations.NotNull;

public class ChildClickListener implements OnItemChildClickListener {
   public final JobManagementListFragment4 fragment;

   public ChildClickListener(JobManagementListFragment4 fragment) {
      this.fragment = fragment;
   }

   /**
    * The CALL_PHONE value on the permission annotation matches what the ACTION_CALL intent in
    * CallConfirmCallback requires.
    */
   @Override
   @SingleClick
   @Permissions(value = "android.permission.CALL_PHONE")
   public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
      WorkJobBean bean = (WorkJobBean)adapter.getItem(position);
      // The fragment registers only txt_diaodu as a child click id, so this check keeps behaviour
      // scoped if more ids are registered later.
      if (view.getId() == R.id.txt_diaodu) {
         if (dev.utils.common.StringUtils.isNotEmpty(bean.contactphone)) {
            (new XPopup.Builder(this.fragment.requireActivity())).isDestroyOnDismiss(true).asConfirm("提示", "是否拨打电话联系客户？", new CallConfirmCallback(this, bean)).show();
         } else {
            this.fragment.toast("暂无客户联系方式！");
         }
      }

   }
}
