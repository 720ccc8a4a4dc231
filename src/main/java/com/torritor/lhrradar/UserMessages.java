package com.torritor.lhrradar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Explains to the user why the radar screen can't go on, then closes it. */
public class UserMessages {

	/**
	 * Finishes the activity once the user dismisses the dialog, so the radar screen closes.
	 */
	public static void explainInternetProblemAndDie(final Activity activity) {
		explainAndDie(activity, "Can't get flight info",
				"The arrivals service could not be reached. Please check your internet connection and try again.");
	}

	public static void explainNoArrivalsAndDie(final Activity activity) {
		explainAndDie(activity, "No arrivals",
				"No flights are due to land at Heathrow in the next few minutes. Please try again later.");
	}

	/**
	 * msgToUser is shown as it stands, as the dialog's whole message.
	 */
	public static void explainServiceWithdrawalAndDie(final Activity activity, final String msgToUser) {
		explainAndDie(activity, "Service withdrawn", msgToUser);
	}


	/** Shows the explanation in a dialog; the activity finishes when the user dismisses it. */
	private static void explainAndDie(final Activity activity, final String title, final String message) {
		// The OK button has no listener of its own, so any dismissal finishes the activity,
		// including back or a touch outside the dialog.
		new AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton("OK", null)
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					activity.finish();
				}
			})
			.show();
	}
}
