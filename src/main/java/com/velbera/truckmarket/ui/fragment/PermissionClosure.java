/*
 * Carries the click arguments through PermissionsAspect. When the aspect lets the call proceed,
 * run unpacks the stored state and calls CallDispatchClickListener.onItemChildClickBody.
 */
package com.velbera.truckmarket.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PermissionClosure extends AroundClosure {
    public PermissionClosure( Object[] args) {
        super(args);
    }

    @Override
    public Object run( Object[] args) {
        Object[] state = this.state;
        // The indexes must match the array order built in checkPermission; the position is unboxed
        // from index 3.
        CallDispatchClickListener.onItemChildClickBody((CallDispatchClickListener) state[0],(BaseQuickAdapter) state[1],(View) state[2], Conversions.intValue(state[3]),(JoinPoint) state[4]);
        return null;
    }
}
