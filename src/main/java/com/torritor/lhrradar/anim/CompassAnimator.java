package com.torritor.lhrradar.anim;

import com.torritor.lhrradar.util.CallbackInterfaceSimple;

/** Callback that passes compass angle changes on to {@link AnimFrameSettings}.
 */
public class CompassAnimator implements CallbackInterfaceSimple<Float> {
	/**
	 * Settings object that receives each compass angle.
	 */
	private AnimFrameSettings mAnimFrameSettings;

	/** Construct calling back to set compass bearing on the given animSettings. */
	public CompassAnimator(AnimFrameSettings animSettings) {
		mAnimFrameSettings = animSettings;
	}

	@Override
	public void call(Float angleRads) {
		// Incoming angle is in radians; the settings hold degrees.
		mAnimFrameSettings.mCompassBearingDeg = (float) Math.toDegrees(angleRads);
	}
}
