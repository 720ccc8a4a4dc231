/*
 * Tests GreatCircle.generatePointsAlong from London to New York: 4 steps must give 5 points, the
 * ends must be the very GeoPoint objects passed in, and the middle point must lie within 200
 * microdegrees of the known midpoint.
 */
package com.torritor.lhrradar.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.maps.GeoPoint;

import java.util.List;

import org.junit.Test;

public class GreatCircleTest {

    @Test
    public void pointsAlongLondonToNewYorkKeepTheEndsAndTheMidpoint() {
        final GeoPoint london = new GeoPoint(51_507_400, -127_800);
        final GeoPoint newYork = new GeoPoint(40_712_800, -74_006_000);
        final List<GeoPoint> points = new GreatCircle(london, newYork).generatePointsAlong(4);

        // Four steps give five points, so index 2 is halfway.
        assertEquals(5, points.size());
        assertSame(london, points.get(0));
        assertSame(newYork, points.get(4));
        // The great-circle midpoint of London and New York: 52.3684 N, 41.2903 W
        assertEquals(52_368_440, points.get(2).getLatitudeE6(), 200);
        assertEquals(-41_290_307, points.get(2).getLongitudeE6(), 200);
    }
}
