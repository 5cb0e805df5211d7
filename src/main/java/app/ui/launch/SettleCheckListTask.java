/*
 * Lets AspectJ around-advice proceed into SettleCheckListActivity.launch. The state array holds,
 * in order, the BaseActivity, the BalanceInvoiceDetailBean, the OnSelectListener and the
 * JoinPoint.
 */
package app.ui.launch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.boss.SettleCheckListActivity;
import com.velbera.truckmarket.ui.model.BalanceInvoiceDetailBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that calls the advised method body with the captured arguments.
 */
public class SettleCheckListTask extends AroundClosure {

    public SettleCheckListTask(Object[] datas) {
        super(datas);
    }

    @Override
    public Object run(Object[] datas) {
        // Uses the array given to the constructor rather than datas; a slot of the wrong type
        // throws ClassCastException.
        Object[] state = this.state;
        SettleCheckListActivity.launch((BaseActivity) state[0],
                (BalanceInvoiceDetailBean) state[1],
                (SettleCheckListActivity.OnSelectListener) state[2],
                (JoinPoint) state[3]);
        return null;
    }

}
