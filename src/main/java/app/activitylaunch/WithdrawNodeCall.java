/*
 * Runs WithdrawNodeActivity.launch as an AspectJ around closure, forwarding the host BaseActivity,
 * the WithdrawRecordListBean and the join point from the closure state, and returns null to the
 * advice.
 */
package app.activitylaunch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.WithdrawNodeActivity;
import com.velbera.truckmarket.ui.model.WithdrawRecordListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawNodeCall extends AroundClosure {
   public WithdrawNodeCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      WithdrawNodeActivity.launch((BaseActivity)asdf[0], (WithdrawRecordListBean)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
