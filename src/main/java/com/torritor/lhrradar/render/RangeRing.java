/*
 * Describes one range ring: the minutes it stands for, its screen radius and label, plus the
 * bounding box and label baseline worked out from the centre.
 */
package com.torritor.lhrradar.render;

import android.graphics.PointF;
import android.graphics.RectF;

import com.torritor.lhrradar.util.ScreenUtils2d;

public class RangeRing {
    public float mMinutesAway = 0.0f;
    public float mRadius = 0.0f;
    public String mAsText = null;
    public RectF mBoundingBox = null;
    public float mTextY = 0.0f;

//////CONSTRUCTION

    public RangeRing(PointF centre, float minutesAway, float radius, String asText) {
        mMinutesAway = minutesAway;
        mRadius = radius;
        mAsText = asText;

        mBoundingBox = ScreenUtils2d.circleBoundingBox(centre, radius);

        // The label baseline sits on the ring's top edge, directly above the centre.
        mTextY = centre.y - radius;
    }
}
