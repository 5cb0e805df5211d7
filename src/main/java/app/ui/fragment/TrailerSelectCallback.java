/*
 * Receives the trailer picked in the trailer list and stores its id on the list fragment with bind
 * type 0 (挂 in the fragment's field comment). It then starts the fragment's locate-and-submit
 * flow.
 */
package app.ui.fragment;

import app.ui.fragment.MineCarListListeners.CarItemClickListener;

import com.velbera.truckmarket.ui.activity.TrailerSelectListActivity;
import com.velbera.truckmarket.ui.model.TrailerDataBean;

public class TrailerSelectCallback implements TrailerSelectListActivity.OnSelectListener {

    public final CarItemClickListener listener;

    public TrailerSelectCallback(CarItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelect(TrailerDataBean data) {
        listener.fragment.setTrailerId(data.id);
        listener.fragment.setBindType(0);
        // Called after the setters, because the submit that follows a location fix reads these
        // values.
        listener.fragment.startLocationForBind();
    }

    /** Leaving the picker without a choice changes nothing. */
    @Override
    public void onCancel() {
    }
}
