/*
 * Same closure pattern for MyWorksFinishFragment: run ignores args and passes the stored fragment,
 * string and join point to showCallDialog.
 */
package app.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PermissionDialogInvoker extends AroundClosure {
    public PermissionDialogInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyWorksFinishFragment.showCallDialog((MyWorksFinishFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
