/*
 * An AspectJ around-closure that holds the captured arguments of a list child click and, when the
 * permission advice proceeds, unpacks them and calls ChildClickListener.onItemChildClickBody.
 */
package com.velbera.truckmarket.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

 class ChildClickClosure extends AroundClosure {
   public ChildClickClosure(Object[] args) {
       super(args);
   }

   @Override
   public Object run(Object[] args) {
       Object[] state = this.state;
       // The state indexes must match the array order built in onItemChildClickPermissions; slot 3
       // holds the boxed position and is converted back to an int.
       ChildClickListener.onItemChildClickBody(((ChildClickListener) state[0]), ((BaseQuickAdapter) state[1]), ((View) state[2]), Conversions.intValue(state[3]), ((JoinPoint) state[4]));
       return null;
   }
}
