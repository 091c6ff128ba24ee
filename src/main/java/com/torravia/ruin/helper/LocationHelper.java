package com.torravia.ruin.helper;

import android.location.Location;

/**
 * Turns a place's WGS84 position into the user's local east/north/up frame, the frame the
 * overlays multiply by their rotated projection matrix.
 */
public class LocationHelper {
    private static final double WGS84_A = 6378137.0;                 // semi-major axis, metres
    private static final double WGS84_E2 = 0.00669437999014;         // first eccentricity squared

    /** Earth-centred, earth-fixed x, y, z in metres. */
    public static float[] WGS84toECEF(Location location) {
        double radLat = Math.toRadians(location.getLatitude());
        double radLon = Math.toRadians(location.getLongitude());
        double sinLat = Math.sin(radLat);
        double cosLat = Math.cos(radLat);
        // A Location that was given no altitude reports 0 here.
        double height = location.getAltitude();
        // Radius of curvature in the prime vertical.
        double n = WGS84_A / Math.sqrt(1 - WGS84_E2 * sinLat * sinLat);

        // At ECEF magnitudes of 4.2–8.4 million metres, a float steps in 0.5 m, so each coordinate
        // is kept to about half a metre.
        float x = (float) ((n + height) * cosLat * Math.cos(radLon));
        float y = (float) ((n + height) * cosLat * Math.sin(radLon));
        float z = (float) ((n * (1 - WGS84_E2) + height) * sinLat);
        return new float[]{x, y, z};
    }

    /**
     * The point's offset from the current location as the homogeneous vector
     * {east, north, up, 1} in metres: positive east, north and up of the user.
     */
    public static float[] ECEFtoENU(Location currentLocation, float[] ecefCurrentLocation, float[] ecefPOI) {
        double radLat = Math.toRadians(currentLocation.getLatitude());
        double radLon = Math.toRadians(currentLocation.getLongitude());
        double sinLat = Math.sin(radLat);
        double cosLat = Math.cos(radLat);
        double sinLon = Math.sin(radLon);
        double cosLon = Math.cos(radLon);

        // Differences are taken in double, but from float inputs, so they carry the same
        // half-metre steps.
        double dx = ecefPOI[0] - ecefCurrentLocation[0];
        double dy = ecefPOI[1] - ecefCurrentLocation[1];
        double dz = ecefPOI[2] - ecefCurrentLocation[2];

        // At latitude 0, longitude 0 this reduces to east = dy, north = dz, up = dx.
        float east = (float) (-sinLon * dx + cosLon * dy);
        float north = (float) (-sinLat * cosLon * dx - sinLat * sinLon * dy + cosLat * dz);
        float up = (float) (cosLat * cosLon * dx + cosLat * sinLon * dy + sinLat * dz);
        // w = 1 lets a 4 x 4 matrix product apply the rotated projection directly.
        return new float[]{east, north, up, 1};
    }
}
