package app.ui.fragment;

import com.velbera.truckmarket.ui.model.CarDataBean;

import f.o.b.g.c_2;

public class BindConfirmCallback implements c_2 {

    public final CarItemClickListener listener;
    public final CarDataBean bean;

    public BindConfirmCallback(CarItemClickListener listener, CarDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    /**
     * On confirm, throws the car's current trailer (bindType 1). The request waits for a location
     * fix.
     */
    @Override
    public void a() {
        listener.fragment.setTrailerId(bean.trailerId);
        listener.fragment.setBindType(1);
        listener.fragment.startLocationForBind();
    }
}
