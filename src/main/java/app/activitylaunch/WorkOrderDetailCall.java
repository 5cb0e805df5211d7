/*
 * Runs WorkOrderDetailActivity.launchIntent as an AspectJ around closure, reading the context, the
 * WorkOrderListBean and the join point from the closure state in constructor order, and returns
 * null.
 */
package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.WorkOrderDetailActivity;
import com.velbera.truckmarket.ui.model.WorkOrderListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkOrderDetailCall extends AroundClosure {
   public WorkOrderDetailCall(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      Object[] asdf = this.state;
      WorkOrderDetailActivity.launchIntent((Context)asdf[0], (WorkOrderListBean)asdf[1], (JoinPoint)asdf[2]);
      return null;
   }
}
