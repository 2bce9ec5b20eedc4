// Stand-in for the iQiyi SSP ad SDK: a location the app may hand to the SDK.
package com.mcto.sspsdk;

public class QyLocation {
    private final double latitude;
    private final double longitude;

    public QyLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
