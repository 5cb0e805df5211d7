/*
 * When the popup is confirmed, this passes the row's trailer id and bind type 1 (甩 in the
 * fragment's field comment) to the list fragment, then starts the fragment's locate-and-submit
 * flow.
 */
package app.ui.fragment;

import app.ui.fragment.MineCarListListeners.CarItemClickListener;

import com.velbera.truckmarket.ui.model.CarDataBean;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public class BindConfirmCallback implements OnConfirmListener {

    public final CarItemClickListener listener;
    public final CarDataBean bean;

    public BindConfirmCallback(CarItemClickListener listener, CarDataBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        listener.fragment.setTrailerId(bean.trailerId);
        listener.fragment.setBindType(1);
        // Called after both setters, because the submit that follows a location fix reads
        // trailerId and bindType from the fragment.
        listener.fragment.startLocationForBind();
    }
}
