package app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemChildClickTask extends AroundClosure {
   public ItemChildClickTask(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.a_5;
      // Expects five slots in this order: listener, adapter, view, position, join point. Wrong
      // types fail the casts.
      ListItemClickListener.onItemClickNoop((ListItemClickListener)state[0], (BaseQuickAdapter)state[1], (View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
      return null;
   }
}
