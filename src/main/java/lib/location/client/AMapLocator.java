/*
 * Takes a location fix once the location permissions are granted. start() asks XXPermissions for
 * fine and coarse location. Only a full grant reaches locate(), which builds AmapLocationUtil
 * lazily, registers its callback once and starts locating. The callback reports failure or success
 * to the listener. destroy() releases the util, so a later start() builds and registers a new one.
 */
package lib.location.client;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tordatro.map.util.AmapLocationUtil;

import java.util.ArrayList;
import java.util.List;

import lib.location.model.LocationInfo;

/**
 * Asks for the location permissions, then takes one fix through AmapLocationUtil and reports it
 * to the listener.
 */
public class AMapLocator {

    /** onLocationFailed type: the permission was refused. */
    public static final int TYPE_PERMISSION_DENIED = 1;
    /** onLocationFailed type: the fix itself failed. */
    public static final int TYPE_LOCATION_FAILED = 2;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public interface OnLocationListener {

        void onLocationChanged(LocationInfo location);

        void onLocationSuccess(String[] permissions, List<LocationInfo> data);

        void onLocationFailed(String permission, int type);
    }

    private final Context context;
    private final OnLocationListener listener;
    private AmapLocationUtil locationUtil;

    public AMapLocator(Context context, OnLocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        XXPermissions.with(context).permission(PERMISSIONS).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // Only a full grant starts a fix; this branch reports nothing on a partial grant.
                if (allGranted) {
                    locate();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Reports the first refused permission, or the fine-location name when the list is
                // empty.
                listener.onLocationFailed(permissions.isEmpty() ? PERMISSIONS[0] : permissions.get(0),
                        TYPE_PERMISSION_DENIED);
            }
        });
    }

    private void locate() {
        try {
            // The util and its callback are set up once per instance until destroy(), so repeated
            // start() calls reuse both.
            if (locationUtil == null) {
                locationUtil = new AmapLocationUtil(context);
                locationUtil.initLocation(true);
                locationUtil.setOnCallBackListener((longitude, latitude, location, isSuccess, msg) -> {
                    if (!isSuccess) {
                        listener.onLocationFailed(PERMISSIONS[0], TYPE_LOCATION_FAILED);
                        return;
                    }
                    // The callback gives longitude before latitude, while LocationInfo takes
                    // latitude first, so the order is swapped here on purpose.
                    LocationInfo info = new LocationInfo(msg, latitude, longitude);
                    listener.onLocationChanged(info);
                    List<LocationInfo> data = new ArrayList<>();
                    data.add(info);
                    // Success fires twice in order: onLocationChanged with the fix, then
                    // onLocationSuccess with all requested permissions and a one-element list.
                    listener.onLocationSuccess(PERMISSIONS, data);
                });
            }
            locationUtil.startLocation();
        } catch (Exception e) {
            listener.onLocationFailed(PERMISSIONS[0], TYPE_LOCATION_FAILED);
        }
    }

    public void destroy() {
        if (locationUtil != null) {
            locationUtil.destroyLocation();
            locationUtil = null;
        }
    }
}
