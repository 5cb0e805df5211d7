/*
 * Lets AspectJ around-advice proceed into EnterpriseRegisterActivity.launchIntent. The state array
 * holds, in order, the Context, a CarBossBean and the JoinPoint.
 */
package app.ui.launch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.boss.EnterpriseRegisterActivity;
import com.velbera.truckmarket.ui.model.CarBossBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that calls the advised method body with the captured arguments.
 */
public class EnterpriseRegisterTask extends AroundClosure {

    public EnterpriseRegisterTask(Object[] datas) {
        super(datas);
    }

    @Override
    public Object run(Object[] datas) {
        // Uses the array given to the constructor rather than datas, casts each slot back, and
        // returns null.
        Object[] state = this.state;
        EnterpriseRegisterActivity.launchIntent((Context) state[0],
                (CarBossBean) state[1],
                (JoinPoint) state[2]);
        return null;
    }

}
