/*
 * Ramps an integer linearly between two values across a time window, clamping to the end values
 * outside it.
 */
package com.torritor.lhrradar.util;

// Class for fading alpha values
public class Fader
{
	private int mFromValue;
	private int mToValue;
	private float mFadeStartT;
	private float mFadeEndT;
	private float mGradient;

	public Fader(int from_value, int to_value, float fade_start_t, float fade_duration) {
		mFromValue = from_value;
		mToValue = to_value;
		mFadeStartT = fade_start_t;
		mFadeEndT = fade_start_t + fade_duration;
		mGradient = (float)(to_value-from_value)/fade_duration;
	}

	public int fade(float t) {
		if (t < mFadeStartT) return mFromValue;
		if (t > mFadeEndT) return mToValue;
		float delta_t = t - mFadeStartT;
		// The result is truncated toward zero, e.g. 0 to 255 over duration 1.0 gives 127 at t=0.5.
		return (int)(mFromValue + mGradient*delta_t);
	}
}
