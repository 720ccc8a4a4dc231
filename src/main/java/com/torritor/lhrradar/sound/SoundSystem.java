package com.torritor.lhrradar.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.torritor.lhrradar.R;

/**
 * Holds at most one MediaPlayer; starting a new sound stops and releases the previous one.
 */
public class SoundSystem {

	private Context mContext;
	private MediaPlayer mPlayer;

	public SoundSystem(Context context) {
		mContext = context;
		mPlayer = null;
	}

	public void playLandingSound() {
		stopSound();
		mPlayer = MediaPlayer.create(mContext, R.raw.landing);
		mPlayer.start();
	}

	public void playRtBackgroundSoundLoop() {
		stopSound();
		mPlayer = MediaPlayer.create(mContext, R.raw.rt_sound_file);
		mPlayer.setLooping(true);
		mPlayer.start();
	}

	/**
	 * Safe to call repeatedly; after release the player is nulled so the next call does nothing.
	 */
	public void stopSound() {

		// If currently playing sound, stop it
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}

	}
	
	

};
