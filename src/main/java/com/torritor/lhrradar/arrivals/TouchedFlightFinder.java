package com.torritor.lhrradar.arrivals;

import com.torritor.lhrradar.render.FlightBlobGraphics;
import com.torritor.lhrradar.render.RenderData;

/** Finds which flight, if any, the user touched on the radar screen */

public class TouchedFlightFinder {


    /**
     * @param rd RenderData for the current frame
     * @param x    x-coord of received touched-event, within the central radar screen
     * @param y    y-coord of received touched-event
     * @return  the flight nearest to the touched point, or null if none is within the hit-test tolerance
     */
    public Flight findFlightForTouchedPoint(RenderData rd, float x, float y) {

        Flight nearestFlight = null;
        // Stays at -1 until the first blob is seen; nearestFlight being null marks that state.
        float nearestDist = -1;

        for (FlightBlobGraphics flightBlobGraphics : rd.mAnim.getSuperSetOfRadarBlobGraphics()) {

            float proximity = proximityOfFlightToPoint(flightBlobGraphics, rd, x, y);

            if (nearestFlight == null || proximity <nearestDist) {
                nearestDist = proximity;
                nearestFlight = flightBlobGraphics.mFlight;
            }
        }

        if (nearestFlight==null) {
            return null;
        }

        // Only the nearest blob is tested, and only if it lies within the tolerance, measured in
        // screen pixels.
        if (nearestDist < rd.mGeom.mFlightHitTestTolerance) {
            return nearestFlight;
        }

        /* found nearest flight but still out of range */

        return null;
    }

    private float proximityOfFlightToPoint(FlightBlobGraphics flightBlobGraphics, RenderData rd, float x, float y)  {

        float dx = flightBlobGraphics.mCentre.x - x;
        float dy = flightBlobGraphics.mCentre.y - y;

        // Straight-line distance from the touch point to the blob centre.
        return (float)Math.hypot( dx,dy);
    }

}
