/*
 * An AspectJ around closure that holds the fragment and join point; when PermissionsAspect
 * proceeds, it runs the real location-request body of AddPhotoFragment and returns null because
 * that body is void.
 */
package com.velbera.truckmarket.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddPhotoFragment$AjcClosure3 extends AroundClosure {
   public AddPhotoFragment$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      AddPhotoFragment fragment = (AddPhotoFragment)state[0];
      JoinPoint joinPoint = (JoinPoint)state[1];
      AddPhotoFragment.getLocation_aroundBody2(fragment, joinPoint);
      return null;
   }
}
