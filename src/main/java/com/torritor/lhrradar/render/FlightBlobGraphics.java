/*
 * Holds one flight blob as it will be drawn: the flight, centre, bounding box, colour, alpha and
 * an emphasis flag, all final. The painter reads the letter, centre, box, colour and alpha from
 * it.
 */
package com.torritor.lhrradar.render;

import android.graphics.PointF;
import android.graphics.RectF;

import com.torritor.lhrradar.arrivals.Flight;

public class FlightBlobGraphics {
    public final Flight mFlight;
    public final PointF mCentre;
    public final RectF mBox;
    public final int mBlobColor;
    public final int mAlpha;
    public final boolean mIsEmphasised;

//////CONSTRUCTION

    public FlightBlobGraphics(Flight flight, PointF centre, RectF box, int alpha, boolean isEmphasised, int blobColor) {
        mFlight = flight;
        mCentre = centre;
        mBox = box;
        mBlobColor = blobColor;
        mAlpha = alpha;
        mIsEmphasised = isEmphasised;
    }


}
