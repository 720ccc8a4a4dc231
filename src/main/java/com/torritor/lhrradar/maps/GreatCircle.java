/*
 * Densifies the great-circle route between two map points by repeated halving. generatePointsAlong
 * starts from the two endpoints and calls insertMidPoints until the list is long enough. Each pass
 * asks calcMid for the spherical midpoint of every neighbouring pair.
 */
package com.torritor.lhrradar.maps;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class GreatCircle {
    public GeoPoint mStart = null;
    public GeoPoint mEnd = null;

//////CONSTRUCTION
    public GreatCircle(GeoPoint start, GeoPoint end) {
        mStart = start;
        mEnd = end;
    }

//////OTHER METHODS
    public ArrayList<GeoPoint> generatePointsAlong(int minPoints) {
        ArrayList<GeoPoint> result_list = new ArrayList<GeoPoint>();
        result_list.add(mStart);
        result_list.add(mEnd);

        // Each pass turns n points into 2n-1, so the count goes 2, 3, 5, 9, 17; asking for 6
        // yields 9, and asking for 2 or fewer returns just the endpoints.
        while (result_list.size() < minPoints) {
            result_list = insertMidPoints(result_list);
        }

        return result_list;
    }

//////HELPERS
    /**
     * Inserts the great-circle midpoint between each consecutive pair of points,
     * so two points become three, three become five, and so on.
     * <p/>
     * <param/> inSeq
     * must not be empty.
     * </param/>
     */
    private ArrayList<GeoPoint> insertMidPoints(ArrayList<GeoPoint> inSeq) {
        ArrayList<GeoPoint> result = new ArrayList<GeoPoint>();

        for (int i = 0; i < inSeq.size() - 1; ++i) {
            GeoPoint prev = inSeq.get(i);
            GeoPoint next = inSeq.get(i + 1);

            GeoPoint mid = calcMid(prev, next);

            // Each pair adds its first point and the midpoint; the final point is added once after
            // the loop.
            result.add(prev);
            result.add(mid);
        }
        result.add(inSeq.get(inSeq.size() - 1));

        return result;
    }

    private GeoPoint calcMid(GeoPoint a, GeoPoint b) {
        // GeoPoint stores microdegrees, so each value is scaled by 1e-6 and converted to radians
        // before the trigonometry.
        double latA = Math.toRadians(1e-6 * a.getLatitudeE6());
        double latB = Math.toRadians(1e-6 * b.getLatitudeE6());

        double lonA = Math.toRadians(1e-6 * a.getLongitudeE6());
        double lonB = Math.toRadians(1e-6 * b.getLongitudeE6());

        double dLon = lonB - lonA;

        double bx = Math.cos(latB) * Math.cos(dLon);
        double by = Math.cos(latB) * Math.sin(dLon);

        double latResult = atan2(sin(latA) + sin(latB), sqrt((cos(latA)+bx) * (cos(latA)+bx) + by*by));
        double lonResult = lonA + atan2(by, cos(latA) + bx);

        // Converted back to integer microdegrees; the int cast truncates toward zero.
        return new GeoPoint((int)(1e6*Math.toDegrees(latResult)), (int)(1e6*Math.toDegrees(lonResult)));
    }

}
