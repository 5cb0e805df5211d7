/*
 * Lets AspectJ around-advice proceed into InvoiceInfoUpdateActivity.openForResult. The state array
 * holds, in order, the BaseActivity, the InvoiceInfoBean, the OnSelectListener and the JoinPoint.
 */
package app.ui.launch;

import com.hjq.base.BaseActivity;
import com.velbera.truckmarket.ui.activity.boss.InvoiceInfoUpdateActivity;
import com.velbera.truckmarket.ui.model.InvoiceInfoBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that calls the advised method body with the captured arguments.
 */
public class InvoiceInfoUpdateTask extends AroundClosure {

    public InvoiceInfoUpdateTask(Object[] datas) {
        super(datas);
    }

    @Override
    public Object run(Object[] datas) {
        // Uses the array given to the constructor rather than datas; a slot of the wrong type
        // throws ClassCastException.
        Object[] state = this.state;
        InvoiceInfoUpdateActivity.openForResult((BaseActivity) state[0],
                (InvoiceInfoBean) state[1],
                (InvoiceInfoUpdateActivity.OnSelectListener) state[2],
                (JoinPoint) state[3]);
        return null;
    }

}
