/*
 * Lets AspectJ around-advice proceed into SettleDetailActivity.launchFromJoinPoint. The state
 * array holds, in order, the Context, the SettleListBean and the JoinPoint.
 */
package app.ui.launch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.boss.SettleDetailActivity;
import com.velbera.truckmarket.ui.model.SettleListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that calls the advised method body with the captured arguments.
 */
public class SettleDetailTask extends AroundClosure {

    public SettleDetailTask(Object[] datas) {
        super(datas);
    }

    @Override
    public Object run(Object[] datas) {
        // Uses the array given to the constructor rather than datas, casts each slot back, and
        // returns null.
        Object[] state = this.state;
        SettleDetailActivity.launchFromJoinPoint((Context) state[0],
                (SettleListBean) state[1],
                (JoinPoint) state[2]);
        return null;
    }

}
