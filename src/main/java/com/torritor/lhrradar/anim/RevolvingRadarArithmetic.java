package com.torritor.lhrradar.anim;

import com.torritor.lhrradar.AppConfig;

/** Angle of a revolving radar scanner. */
public class RevolvingRadarArithmetic {


	/**
	 * Convert a time in milliseconds into the bearing of a beam rotating at a constant rate,
	 * one revolution every RADAR_ROTATION_PERIOD seconds.
	 */
	public static float milliTimeToBearing(final long milliTime) {
		// Milliseconds per revolution, 4000 with the defaults.
		long gradationsPerRev = 1000 * AppConfig.RADAR_ROTATION_PERIOD;
		float remainder       = (milliTime % gradationsPerRev);
		float rotationPropn   = remainder / gradationsPerRev;
		// For example 5000 ms gives a remainder of 1000, a quarter turn, so 90 degrees.
		return 360f * rotationPropn;
	}
}
