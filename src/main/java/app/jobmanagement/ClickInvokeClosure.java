package app.jobmanagement;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class ClickInvokeClosure extends a_2 {
    public ClickInvokeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args){
        // Indices follow the array built in CallClickListener.aroundPermissionCheck; index 3 holds
        // the boxed position.
        Object[] state = this.a_5;
        CallClickListener.callCustomer((CallClickListener)state[0],(BaseQuickAdapter)state[1],(View)state[2], e_2.l(state[3]), (c_2)state[4]);
        return null;
    }
}
