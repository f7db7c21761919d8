/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.sdk;

public class VelmeraLocation {
    private final double latitude;
    private final double longitude;

    public VelmeraLocation(double latitude, double longitude) {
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
