package app.ui.fragment;

import m.b.b.c_2;
import m.b.c.b.a_2;

/**
 * Passes the stored target and join point on to ListStateBinder.invokeAdvised and returns null.
 */
public class InvokeCommand extends a_2 {

    public InvokeCommand(Object[] methodArguments) {
        super(methodArguments);
    }

    @Override
    public Object g(Object[] callArguments) {
        // The stored state holds the target instance followed by its join point
        ListStateBinder.invokeAdvised((ListStateBinder) a_5[0], (c_2) a_5[1]);
        return null;
    }
}
