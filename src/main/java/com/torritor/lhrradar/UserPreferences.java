package com.torritor.lhrradar;

import android.content.Context;
import android.content.SharedPreferences;

/** Wrapper class for reading and writing user preferences.
 */
public class UserPreferences {

	// define only ONCE for whole app
	private static final String PREFERENCES_FILE = "pchprefsfile";
	
	// Is radio sound muted, i.e. turned off?:
	private final static String RADIO_SOUND_MUTED_KEY = "radiosoundmuted";
	
	
	/**
	 * Sound plays unless muted, so a new install with no saved setting plays sound.
	 */
	public static boolean shouldSoundBePlayed(final Context context) {
		return ! shouldSoundBeMuted(context);
	}
	
	public static boolean shouldSoundBeMuted(final Context context) {
		// value of last parameter is default if this setting is not present, e.g. is new program.
		return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).getBoolean(RADIO_SOUND_MUTED_KEY,  false);
	}
	
	public static void setSoundMutedSetting(final Context context, final boolean isSoundMuted) {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(RADIO_SOUND_MUTED_KEY, isSoundMuted);
		// commit() writes synchronously, blocking the caller until the value is saved.
		editor.commit();
	}
}
