package app.activitylaunch;

import android.content.Context;

import com.velbera.truckmarket.ui.activity.MyWalletListActivity;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Replays the intercepted call with the arguments captured in a_5.
public class MyWalletListStarter extends AroundClosure
{
    public MyWalletListStarter(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = a_5;
        // Three slots; slot 1 must be a WalletDetailsBean or null, or the cast throws.
        MyWalletListActivity.launch((Context)state[0], (WalletDetailsBean)state[1], (JoinPoint)state[2]);
        return null;
    }
}
