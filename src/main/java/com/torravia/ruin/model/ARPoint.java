package com.torravia.ruin.model;

import android.location.Location;

/**
 * A place that an AR overlay draws: its label, where it is and its distance in kilometres.
 */
public class ARPoint {
    private final Location location;
    private final String name;
    private final float distance;

    public ARPoint(String name, double latitude, double longitude, float distance) {
        this.name = name;
        this.distance = distance;
        // The provider string is only a label. No altitude is set, so LocationHelper places the
        // point at height 0.
        location = new Location("ARPoint");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
    }

    public Location getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }
}
