/*
 * Computes the axis-aligned square that encloses a circle of given centre and radius.
 */
package com.torritor.lhrradar.util;

import android.graphics.PointF;
import android.graphics.RectF;

public class ScreenUtils2d {
	
	// Bounding box for circle
	public static RectF circleBoundingBox(PointF ctr, float radius) {
		return new RectF(	ctr.x-radius, ctr.y-radius,
				ctr.x+radius, ctr.y+radius);
	}
	

}
