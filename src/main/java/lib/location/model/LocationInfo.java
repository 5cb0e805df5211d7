package lib.location.model;

/**
 * One located position: the address line and its coordinates.
 */
public class LocationInfo {

    public String address;
    public double latitude;
    public double longitude;

    public LocationInfo(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
