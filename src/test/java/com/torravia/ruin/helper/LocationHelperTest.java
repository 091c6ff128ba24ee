/*
 * Checks that converting the user and a point to ECEF and then to local ENU around the user puts
 * small offsets on the right axis with the right sign. Index 0 is east, 1 is north, 2 is up, and
 * index 3 is exactly 1.
 */
package com.torravia.ruin.helper;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    private static Location at(double latitude, double longitude, double altitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        return location;
    }

    private static float[] enu(Location user, Location point) {
        // Both positions are converted to ECEF, then the point is expressed relative to the user.
        return LocationHelper.ECEFtoENU(user, LocationHelper.WGS84toECEF(user), LocationHelper.WGS84toECEF(point));
    }

    @Test
    public void pointsNorthEastAndUpComeOutPositiveInThatAxis() {
        Location user = at(25.0, 121.5, 0);
        float[] north = enu(user, at(25.001, 121.5, 0));
        float[] east = enu(user, at(25.0, 121.501, 0));
        float[] up = enu(user, at(25.0, 121.5, 100));
        // One thousandth of a degree is about 111 m of latitude and 101 m of longitude here.
        assertEquals(0, north[0], 2);
        assertEquals(110.7, north[1], 2);
        assertEquals(100.9, east[0], 2);
        assertEquals(0, east[1], 2);
        assertEquals(100, up[2], 2);
        assertEquals(1, up[3], 0);
        float[] south = enu(user, at(24.999, 121.5, 0));
        // The same step south must mirror the north result with a negative sign.
        assertEquals(-110.7, south[1], 2);
    }
}
