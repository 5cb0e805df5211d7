package app.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs a deferred confirmCall with arguments stored in a fixed order in the closure state.
 */
public class ContractActionTask extends AroundClosure {

    public ContractActionTask(Object[] aspectInstance) {
        super(aspectInstance);
    }

    // Replays the intercepted call with the arguments kept in the closure state
    @Override
    public Object run(Object[] liftoutArgs) {
        Object[] state = this.a_5;
        // The state order must stay fragment, string, c_2, or these casts fail.
        WaitDispatchingFragment.confirmCall((WaitDispatchingFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
