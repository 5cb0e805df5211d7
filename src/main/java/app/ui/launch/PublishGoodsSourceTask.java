/*
 * Lets AspectJ around-advice proceed into MyPublishGoodsSourceActivity.launchActivity. The state
 * array holds, in order, the Context, a second value, the GoodsSourceListBean and the JoinPoint.
 */
package app.ui.launch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.boss.MyPublishGoodsSourceActivity;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ closure that calls the advised method body with the captured arguments.
 */
public class PublishGoodsSourceTask extends AroundClosure {

    public PublishGoodsSourceTask(Object[] datas) {
        super(datas);
    }

    @Override
    public Object run(Object[] datas) {
        Object[] state = this.state;
        // Uses the array given to the constructor rather than datas. Slot 1 goes through
        // Conversions.l instead of a cast, while the other slots are cast directly.
        MyPublishGoodsSourceActivity.launchActivity((Context) state[0],
                Conversions.l(state[1]),
                (GoodsSourceListBean) state[2],
                (JoinPoint) state[3]);
        return null;
    }

}
