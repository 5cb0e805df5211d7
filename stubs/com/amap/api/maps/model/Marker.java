/* Stand-in for the AMap 3D map SDK's Marker (com.amap.api.maps): a renderer with native code and GL, not runnable here. */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

/** A marker on the map. */
public final class Marker {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private Animation animation;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Starts the animation set on the marker; false when none is set. */
    public boolean startAnimation() {
        return animation != null;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
