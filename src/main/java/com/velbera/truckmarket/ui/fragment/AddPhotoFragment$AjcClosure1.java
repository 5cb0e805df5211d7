/*
 * An AspectJ around closure: it holds the AddPhotoBean and join point, and when LogAspect
 * proceeds, it runs the real body of AddPhotoFragment.newInstance and returns the new fragment.
 */
package com.velbera.truckmarket.ui.fragment;

import com.velbera.truckmarket.ui.model.AddPhotoBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddPhotoFragment$AjcClosure1 extends AroundClosure {
   public AddPhotoFragment$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      AddPhotoBean addPhotoBean = (AddPhotoBean)state[0];
      JoinPoint joinPoint = (JoinPoint)state[1];
      return AddPhotoFragment.newInstance_aroundBody0(addPhotoBean, joinPoint);
   }
}
