/*
 * Calling g invokes MyWorksActivity.initTitleBar with the activity, the TitleBar and the c_2 read
 * from slots 0, 1 and 2 of a_5, then returns null.
 */
package app.activitylaunch;

import com.hjq.bar.TitleBar;
import com.velbera.truckmarket.ui.activity.MyWorksActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class MyWorksTitleBarCall extends a_2 {
    public MyWorksTitleBarCall(Object[] args) { super(args); }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a_5;
        MyWorksActivity.initTitleBar((MyWorksActivity)state[0], (TitleBar)state[1], (c_2)state[2]);
        return null;
    }
}
