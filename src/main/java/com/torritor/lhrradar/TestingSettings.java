package com.torritor.lhrradar;

import android.content.Context;

/** Settings to control testing. Only take effect in debug-signed builds. */
public class TestingSettings {
	/** Use mocked arrivals instead of real ones. */
	private static boolean mMockArrivals = false;

	/** Simulate withdrawn flights. */
	private static boolean mSimulateWithdrawn = false;


	/**
	 * The flag and the debug-key check must both hold, so release-signed builds never use mocked
	 * arrivals.
	 */
	public static boolean mockArrivals(final Context context) {
		// The package and certificate are read on every call.
		final boolean bothTrue = RuntimeAutoSensing.isSignedWithDebugKey(context) &&
			mMockArrivals ;
		return bothTrue;
	}
	/**
	 * As with mockArrivals, only a debug-signed build can simulate withdrawn flights.
	 */
	public static boolean simulateWithdrawn(final Context context) {
		final boolean bothTrue = RuntimeAutoSensing.isSignedWithDebugKey(context) &&
			mSimulateWithdrawn ;
		return bothTrue;
	}


}
