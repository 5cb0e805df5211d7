package app.jobmanagement;

import android.view.View;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class ItemChildClickClosure extends a_2 {
    public ItemChildClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        // Reads from the array passed to the constructor and ignores args. Position is index 3,
        // matching the order built in applyPermissionAspect.
        Object[] state = this.a_5;
        ItemChildClickListener.onCallClick((ItemChildClickListener) state[0], (f.d.a.b.a.r) state[1], (View) state[2], e_2.l(state[3]), (c_2) state[4]);
        return null;
    }
}
