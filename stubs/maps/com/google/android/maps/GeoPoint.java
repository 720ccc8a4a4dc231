/*
 * Stand-in for GeoPoint of the device's Google Maps library, which no registry serves. It holds
 * only the members this app calls, and is compiled into the app.
 */
package com.google.android.maps;

/** A point on the earth, in microdegrees of latitude and longitude. */
public class GeoPoint {

    /**
     * Unlike the library class, equals and hashCode here compare identity.
     */
    private final int mLatitudeE6;
    private final int mLongitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        mLatitudeE6 = latitudeE6;
        mLongitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() { return mLatitudeE6; }

    public int getLongitudeE6() { return mLongitudeE6; }
}
