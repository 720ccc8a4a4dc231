package com.torritor.lhrradar.util;

/**
 * Compass bearing in degrees (clockwise from north) with its screen-math angle and a zero-padded
 * label.
 */
public class Bearing {
	public final float mAngleDeg;
	public final float mTheta;
	public final String mAsText;

	// Constructor
	public Bearing(float angle_degs){
		mAngleDeg = angle_degs;
		mTheta = bearingToStandardRads(angle_degs);
		mAsText = String.format("%03.0f",angle_degs);
	}

	// Static helper methods for conversion: (1) bearing to radians, (2) wrap angle into allowed range (0..360 degs)
	public static float bearingToStandardRads(float deg_theta) {
		// Bearing 0 (north) maps to 90°, bearing 90 (east) to 0°: compass clockwise becomes math
		// counter-clockwise.
		deg_theta = -deg_theta + 90;
		float rad_theta = (float)Math.toRadians(deg_theta);
		return Polar.normaliseRadians(rad_theta);
	}

	/**
	 * Wraps only by a single turn: -30 gives 330, but 730 gives 370.
	 */
	public static float normaliseBearing(float deg_b) {
		if (deg_b < 0) return(deg_b + 360f);
		if (deg_b >= 360f) return (deg_b - 360f);
		else return (deg_b);
	}
	
}
