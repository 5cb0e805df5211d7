/*
 * Wraps a deferred call to ElectronicAccountListActivity.launch so that an around advice can run
 * it when it chooses. The constructor keeps the captured arguments, and run ignores its own args
 * and unpacks that saved state by position.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;

import com.velbera.truckmarket.ui.model.PaymentTypeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body of ElectronicAccountListActivity.start that the log aspect runs around.
 */
class ElectronicAccountListActivityClosure extends AroundClosure {

    ElectronicAccountListActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] captured = this.state;
        // The state order is context, payment type and join point; a different order fails here
        // with a ClassCastException.
        ElectronicAccountListActivity.launch((Context) captured[0], (PaymentTypeBean) captured[1], (JoinPoint) captured[2]);
        return null;
    }
}
