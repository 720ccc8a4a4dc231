package com.torritor.lhrradar.util;

import android.graphics.PointF;

// Represents a point in polar coordinates

public class Polar {
	
	// Constants

	// 90 degrees (or north on the compass), in radians
	public static final float RAD90 = (float)(Math.PI/2);
	// North = 90 degrees
	public static final float NORTH = RAD90;
	// Circle's circumference in radians
	public static final float TWOPI = (float)(2*Math.PI);

	// Attributes	
	public float mRadius;
	/**
	 * Radians with 0 pointing right, increasing counter-clockwise on screen.
	 */
	public float mTheta;

	// Constructor takes r, theta as args
	public Polar(float r, float theta) {
		mRadius = r;
		mTheta = theta;
	}

	// Create a new point by offsetting the given point through this polar displacement.
	// Screenwise means, increasing theta corresponds to a CCW turn (on the screen)
	public PointF offsetScreenWise(PointF p) {
		return (translatePointScreenwise(p,mRadius,mTheta));
	}
	
	// Translate a point through specified displacement in polar coordinates
	// Screenwise means, increasing theta corresponds to a CCW turn (on the screen)
	public static PointF translatePointScreenwise(PointF pt, float radius, float theta) {
		return new PointF(
				pt.x+((float)Math.cos(theta)*radius),
				pt.y-((float)Math.sin(theta)*radius));
	}
	
	// Create a new polar point from this one, by rotating through specified angle
	public Polar rotated(float delta_theta) {
		return new Polar(mRadius, mTheta+delta_theta);
	}
	
	// This conversion method doesn't belong here...
	public static float normaliseRadians(float theta) {
		// Corrects only by one turn; inputs must lie within -2π..4π.
		if (theta < 0.0f) return(theta + TWOPI);
		if (theta >= TWOPI) return (theta - TWOPI);
		else return (theta);
	}
	
	// Force to ascend monotonically - handy for interpolation
	public static void forceToAscendMonotonically(float[] theta) {
		float correction = 0.0f;
		for (int i=1; i<theta.length; i++) {
			// Each non-increasing step in the raw values adds one more full turn, e.g. 6.0, 0.2, 0.4
			// becomes 6.0, 6.483, 6.683.
			if (theta[i] + correction <= theta[i-1]) correction += Polar.TWOPI;
			theta[i] += correction;
		}
	}
	
	// Sweep in clockwise direction from angle a, to angle b
	public static float cwSweepFromTo(float a, float b) {
		float t = a-b;
	    // Results fall in [0, 2π) only when a and b are already normalised.
	    if (t < 0.0f) t += (TWOPI);
	    return t;
	}
	
	// Sweep in counterclockwise direction from angle a, to angle b
	public static float ccwSweepFromTo(float a, float b) {
		float t = b-a;
	    if (t < 0.0f) t += TWOPI;
	    return t;
	}
	   
	// Angular separation of two angles, a and b
	public static float separation(float a, float b) {
	    float a1 = Polar.ccwSweepFromTo(a,b);
	    float a2 = Polar.cwSweepFromTo(a,b);
	    return (Math.min(a1,a2));
	}

	// If (to_angle - from_angle) = (25 - 330) = -305 degrees
	// Actual "correct" number to use is +55 degrees
	// Simple absolute difference would be -305, not "correct"
	// This method will return +55 degrees
	public static float shortestSweepSigned(float fromAngle, float toAngle) {
		float a = Polar.ccwSweepFromTo(fromAngle,toAngle);
		float b = Polar.cwSweepFromTo(fromAngle,toAngle);
		float delta;
		// On a tie (exactly half a turn) the clockwise, negative value is chosen.
		if (Math.abs(a) < Math.abs(b)) delta=a;
		else delta=-b;
		return delta;
	}
	
}
