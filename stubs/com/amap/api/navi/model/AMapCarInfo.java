/* Stand-in for the AMap navigation SDK's AMapCarInfo (com.amap.api.navi): native code and a vendor page, not runnable here. */
package com.amap.api.navi.model;

/** The truck a route is planned for. */
public class AMapCarInfo {

    private String carNumber;
    private String carType;
    private String vehicleAxis;
    private String vehicleHeight;
    private String vehicleLength;
    private String vehicleWidth;
    private String vehicleSize;
    private String vehicleLoad;
    private String vehicleWeight;
    private boolean restriction;
    private boolean vehicleLoadSwitch;

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    /**
     * Only the plate number can be read back in this stub; the SDK's AMapCarInfo also has a getter
     * for each of these other values.
     */
    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setVehicleAxis(String vehicleAxis) {
        this.vehicleAxis = vehicleAxis;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public void setVehicleSize(String vehicleSize) {
        this.vehicleSize = vehicleSize;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }

    public void setVehicleLoadSwitch(boolean vehicleLoadSwitch) {
        this.vehicleLoadSwitch = vehicleLoadSwitch;
    }
}
