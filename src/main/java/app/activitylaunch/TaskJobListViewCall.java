package app.activitylaunch;

import android.view.View;

import com.velbera.truckmarket.ui.activity.TaskJobListActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TaskJobListViewCall extends AroundClosure {
    public TaskJobListViewCall(Object[] args) { super(args); }

    /**
     * Reads five slots. Only slot 3 goes through e_2.l; the rest are cast to holder, r, View and
     * c_2.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.a_5;
        TaskJobListActivity.TaskJobListViewHolder.bind((TaskJobListActivity.TaskJobListViewHolder)state[0], (BaseQuickAdapter)state[1], (View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
        return null;
    }
}
