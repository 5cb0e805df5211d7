package app.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Passes the stored target and join point on to ListStateBinder.invokeAdvised and returns null.
 */
public class InvokeCommand extends AroundClosure {

    public InvokeCommand(Object[] methodArguments) {
        super(methodArguments);
    }

    @Override
    public Object run(Object[] callArguments) {
        // The stored state holds the target instance followed by its join point
        ListStateBinder.invokeAdvised((ListStateBinder) a_5[0], (JoinPoint) a_5[1]);
        return null;
    }
}
