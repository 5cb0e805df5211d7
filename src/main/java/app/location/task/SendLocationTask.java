/*
 * Calls SendLocationService.scheduleAlarm from g with the service and c_2 held in the first two
 * slots of a_5, then returns null.
 */
package app.location.task;

import com.velbera.truckmarket.ui.service.SendLocationService;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class SendLocationTask extends a_2 {

    public SendLocationTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] params) {
        Object[] state = this.a_5;
        SendLocationService.scheduleAlarm((SendLocationService) state[0], (c_2) state[1]);
        return null;
    }

}
