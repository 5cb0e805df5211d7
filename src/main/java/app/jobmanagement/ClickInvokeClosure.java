/*
 * Lets the permission aspect run callCustomer when it proceeds. The state array given to the
 * constructor must hold the listener, adapter, view, boxed position and join point, in that order.
 */
package app.jobmanagement;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ClickInvokeClosure extends AroundClosure {
    public ClickInvokeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        // The run arguments are ignored; every value comes from the state captured at
        // construction.
        CallClickListener.callCustomer((CallClickListener)state[0],(BaseQuickAdapter)state[1],(View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
        return null;
    }
}
