package com.torritor.lhrradar.anim;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.arrivals.SetOfFlightsArriving;
import com.torritor.lhrradar.util.Fader;

/**
 * Status banner: shows a waiting message until arrivals appear, then a hint that fades out.
 */
public class StatusMessage {
	
	/* Fades the message out once arrivals have been received. */
	private Fader mFader;
	private boolean mWaitingMode;
	/* Time the first arrivals were seen; -1 while still waiting. */
	private long mStoppedWaitingAtTime; 
		
	public int mAlpha;
	public String mText;
	public int mColor;
	
	
	public StatusMessage() {
		mFader = buildFader();
		mWaitingMode = true;
		mStoppedWaitingAtTime = -1;
		mAlpha = 255;
		mText =	"Waiting for flight info...";
		mColor = AppConfig.ARR_TEXT_COLOR;
	}
	
	
    /**
	 * Update the message for the given time and set of arrivals.
	 */
	public void synchToTimeNow(final long Now, SetOfFlightsArriving flightsList) {
		
		// When the first arrivals come in, switch to the hint message and start fading it.
		if (mWaitingMode && flightsList.isNotEmpty()) {
			// Switches only once; later empty lists do not bring back the waiting text.
			mWaitingMode = false;
			mStoppedWaitingAtTime = Now;
			mText = "Touch a letter for more info";
			mColor = AppConfig.ALERT_COLOR;
		}
		
		if (! mWaitingMode) {
			// Time since arrivals first appeared; the fader holds 255 for 5000 ms and then fades
			// to 0 over 4000 ms.
			final long tFrame = Now - mStoppedWaitingAtTime;
			mAlpha = mFader.fade(tFrame);
		}
	}
	
	
	
    private Fader buildFader() {
		return new Fader( 255, 0
				, AppConfig.STATUS_SHOW_TIME_MS, AppConfig.STATUS_FADE_TIME_MS);
    }
    
    
}
