/*
 * Serves as the proceed action that the permission aspect runs for a child-view click: run unpacks
 * the state array built in aroundPermission and passes listener, adapter, view, position and join
 * point to invokeItemClick, ignoring args.
 */
package app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickInvoker extends AroundClosure {
    public ItemClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemChildClickListener.invokeItemClick((ItemChildClickListener) state[0], (BaseQuickAdapter<?, ?>) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
