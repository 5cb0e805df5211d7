/*
 * Wraps a deferred call to EvaluateComplaintActivity.launch so that an around advice can run it
 * when it chooses. The constructor stores the captured arguments, and run unpacks them from that
 * state instead of from its args.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;

import com.velbera.truckmarket.ui.model.WorkOrderListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body of EvaluateComplaintActivity.start that the log aspect runs around.
 */
class EvaluateComplaintActivityClosure extends AroundClosure {

    EvaluateComplaintActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] captured = this.state;
        // Positions are fixed: context, the Boolean flag, the work order and then the join point;
        // run always returns null.
        EvaluateComplaintActivity.launch((Context) captured[0], (Boolean) captured[1],
                (WorkOrderListBean) captured[2], (JoinPoint) captured[3]);
        return null;
    }
}
