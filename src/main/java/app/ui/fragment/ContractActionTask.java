package app.ui.fragment;

import m.b.b.c_2;
import m.b.c.b.a_2;

/**
 * Runs a deferred confirmCall with arguments stored in a fixed order in the closure state.
 */
public class ContractActionTask extends a_2 {

    public ContractActionTask(Object[] aspectInstance) {
        super(aspectInstance);
    }

    // Replays the intercepted call with the arguments kept in the closure state
    @Override
    public Object g(Object[] liftoutArgs) {
        Object[] state = this.a_5;
        // The state order must stay fragment, string, c_2, or these casts fail.
        WaitDispatchingFragment.confirmCall((WaitDispatchingFragment) state[0], (String) state[1], (c_2) state[2]);
        return null;
    }
}
