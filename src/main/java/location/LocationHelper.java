/*
 * Wraps one AmapLocationUtil, created in the constructor. setOnceLocation forwards to initLocation
 * along with its checked exception. The listener is adapted by method reference. destroy ends that
 * util for good, since it is final and never rebuilt.
 */
package location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.tordatro.map.util.AmapLocationUtil;

/**
 * Location client of the truck screens: the app's AmapLocationUtil under the names its callers use.
 */
public class LocationHelper {

    private final AmapLocationUtil util;

    public LocationHelper(Context context) {
        util = new AmapLocationUtil(context);
    }

    public void setOnceLocation(boolean once) throws Exception {
        util.initLocation(once);
    }

    public void setLocationListener(LocationListener listener) {
        // The util's callback passes longitude, latitude, location, success and message in the
        // same order as onLocated, so a method reference fits.
        util.setOnCallBackListener(listener::onLocated);
    }

    public void startLocation() {
        util.startLocation();
    }

    public void destroy() {
        util.destroyLocation();
    }

    public interface LocationListener {
        void onLocated(double longitude, double latitude, AMapLocation location, boolean success, String address);
    }
}
