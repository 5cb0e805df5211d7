/*
 * Around-advice closure whose run calls DeviceFragment.handleClick with the fragment, view and
 * join point held in its state array, in that order, and returns null.
 */
package app.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickCallbackInvoker extends AroundClosure {

    public ClickCallbackInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DeviceFragment.handleClick((DeviceFragment) state[0], ((View) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
