/*
 * Builds one compass marker outline as a Path: two edges run from the inner circle out to a tip at
 * the outer radius, and an arc along the inner circle closes the shape. The wedge is built at the
 * top; the painter rotates the canvas to place each copy.
 */
package com.torritor.lhrradar.render;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.util.Polar;
import com.torritor.lhrradar.util.ScreenUtils2d;

public class CompassMarkerPath extends Path {
    private static final float PI_F = (float) Math.PI;

//////CONSTRUCTION

    public CompassMarkerPath(PointF centre, float innerRad, float outerRad) {
/*
Form a wedge-shaped marker pointing outward from the inner circle to the outer radius, closed along the inner circle's arc.
 */
        float halfWedgeRads = (float)(0.5 * Math.toRadians(AppConfig.COMPASS_MARK_INCLUDED_ANG_DEG));

        PointF br = Polar.translatePointScreenwise(centre, innerRad, (PI_F * 0.5f) - halfWedgeRads);
        PointF bl = Polar.translatePointScreenwise(centre, innerRad, (PI_F * 0.5f) + halfWedgeRads);
        PointF centre_top = Polar.translatePointScreenwise(centre, outerRad, (PI_F * 0.5f));

        moveTo(br.x, br.y);
        lineTo(centre_top.x, centre_top.y);
        lineTo(bl.x, bl.y);

        RectF innerBox = ScreenUtils2d.circleBoundingBox(centre, innerRad);
        // Canvas angles run clockwise from three o'clock, so 270 is straight up; with a 20 degree
        // wedge the arc would sweep from 260 to 280.
        arcTo(innerBox, 270.0f - 0.5f * AppConfig.COMPASS_MARK_INCLUDED_ANG_DEG, AppConfig.COMPASS_MARK_INCLUDED_ANG_DEG);
    }
}
