package app.location.task;

import com.velbera.truckmarket.ui.service.SendLocationService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendLocationTask extends AroundClosure {

    public SendLocationTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = this.a_5;
        SendLocationService.scheduleAlarm((SendLocationService) state[0], (JoinPoint) state[1]);
        return null;
    }

}
