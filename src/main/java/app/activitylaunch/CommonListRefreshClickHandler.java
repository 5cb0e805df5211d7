package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.CommonListRefreshActivity.ItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Replays the intercepted call with the arguments captured in a_5.
public class CommonListRefreshClickHandler extends AroundClosure
{
    public CommonListRefreshClickHandler(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Five slots: listener, r, view, then slot 3 through e_2.l, then c_2. The listener is
        // passed explicitly.
        ItemChildClickListener.onItemChildClickWeave(
                (ItemChildClickListener)state[0], (BaseQuickAdapter)state[1],
                (View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]
        );
        return null;
    }
}
