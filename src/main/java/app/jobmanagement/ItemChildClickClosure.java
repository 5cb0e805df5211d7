/*
 * Holds a tap's arguments so the permission aspect can later resume the tap by proceeding into
 * onCallClick.
 */
package app.jobmanagement;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemChildClickClosure extends AroundClosure {
    public ItemChildClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array is the one built in applyPermissionAspect, in the order receiver,
        // adapter, view, boxed position, join point. The args parameter is ignored, and the
        // position is unboxed before the call.
        Object[] state = this.state;
        ItemChildClickListener.onCallClick((ItemChildClickListener) state[0], (com.chad.library.adapter.base.BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
