package com.torritor.lhrradar;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * Provides runtime detection mechanisms for detecting environment, in order to handle
 * situations automatically, such as developer versus user, or real device versus emulator.
 */
public class RuntimeAutoSensing {
	/**
	 * Log tag for failures while sensing the environment.
	 */
	private static final String _TAG = "RuntimeAutoSensing";

	// Subject of the standard Android debug signing certificate.
	private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");

	/**
	 * @return TRUE if running on device and not in emulator.
	 */
	public static boolean isNotRunningOnEmulator() {
		// Any build fingerprint containing "sdk" counts as an emulator, so a real device whose
		// fingerprint holds that text is treated as one.
		return ! Build.FINGERPRINT.contains("sdk");
	}


	/**
	 * Uses the package manager to check whether the app is signed with the debug key.
	 * @return TRUE if the app's first signing certificate is the Android debug certificate.
	 */
	public static boolean isSignedWithDebugKey(final Context context) {

		// Stays false whenever sensing fails, so a failure is treated as a release-signed app.
		boolean isDebug = false;

		// Get the app signature
		final PackageManager pm = context.getPackageManager();
		try {
			final PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);

			// Only the first signature is checked; an app signed with several certificates is
			// judged by this one alone.
			final Signature raw_signature = packageInfo.signatures[0];

			final CertificateFactory cf = CertificateFactory.getInstance("X.509");
			final X509Certificate cert = (X509Certificate) cf.generateCertificate(new
					ByteArrayInputStream(raw_signature.toByteArray()));

			// Only the certificate subject is compared, not the key itself.
			isDebug = cert.getSubjectX500Principal().equals(DEBUG_DN);

		} catch (final CertificateException e) {
			// Both failures are logged and the method carries on, returning false.
			Log.i(_TAG,
					String.format("Trouble sensing if signed with debug certificate: %s",
							e.toString()));
		} catch (final PackageManager.NameNotFoundException e) {
			Log.i(_TAG,
					String.format("Trouble sensing if signed with debug certificate: %s",
							e.toString()));
		}
		return isDebug;
	}
}
