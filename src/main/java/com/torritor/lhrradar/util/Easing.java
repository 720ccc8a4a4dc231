package com.torritor.lhrradar.util;

public class Easing {

	// Ease in/out sine
	public static double sinusoidal(double from_val, double to_val, double t) {
		// t from 0 to 1 moves theta from 1.5π to 2π, so cos runs 0 to 1, easing out towards
		// to_val.
		double theta = Math.PI*(1.5+0.5*t);
		return(
				// y where t=0, + scale factor * difference in one period of cosine wave
				from_val + (to_val-from_val)*Math.cos(theta)
				);
	}

	// Ease in/out, according to polynomial of given power
	// from_val, to_val are arguments at start and end
	public static double polynomial(double power, double from_val, double to_val, double t) {

		// Ease-out: 1-(1-t)^power is 0 at t=0 and 1 at t=1; higher power decelerates sooner.
		return(
				// y where t=0, + scale factor * (polynomial)
				from_val + (to_val-from_val)*(1-Math.pow(1-t,power))
				);
	}
}
