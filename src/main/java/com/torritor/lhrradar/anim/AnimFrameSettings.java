package com.torritor.lhrradar.anim;

import android.graphics.PointF;
import android.graphics.RectF;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.arrivals.Flight;
import com.torritor.lhrradar.arrivals.SetOfFlightsArriving;
import com.torritor.lhrradar.render.FlightBlobGraphics;
import com.torritor.lhrradar.render.RenderGeom;
import com.torritor.lhrradar.util.Bearing;
import com.torritor.lhrradar.util.Easing;
import com.torritor.lhrradar.util.Fader;
import com.torritor.lhrradar.util.Graph;
import com.torritor.lhrradar.util.Polar;
import com.torritor.lhrradar.util.ScreenUtils2d;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Animation snapshot state for one frame, so model data does not change during redraw.
 */
public class AnimFrameSettings {

	/** Graph of beam sweep angle against flight blob alpha, used as a lookup table.
	 */
	private Graph 	mFlightAlphaGraph;
	
	// The arrival currently being described in the readout text.
	public Flight 	mCurrentFlight;
	
	// GUI shows current arrival as 2-line text.
	public String 	mAirportText;
	public String 	mFlightNumText;
	
	
	public float 	mCompassBearingDeg = 0;

	 /** Offset of the description text along its path.  */
	public float 	mDescriptionOffset;
	
	/**
	 * Alpha of the readout text, from 255 down to 0 by the fader.
	 */
	public int 		mTextAlpha;
	
	/** Beam angle in absolute degrees (0 to 360). */
	public float 	mRadarBearing;
	
	/** Beam position in standard polar radians used for drawing. */
    public Polar 	mBeamPolar;
    
    /** Canvas rotation in degrees for drawing the beam. */
    public float	mCanvasRotationAngle;
    
    // Blob shown next to the description text of the current arrival.
    public FlightBlobGraphics mBlobForDescription;
	
	/** Fades the readout text out towards the end of each readout period. */
	private Fader mTextAlphaFader;

	/** Time the current flight started being described. */
	private long 	mTimeBecameCurrent;


	/** Graphics for all flights in radar field. */
	private ArrayList<FlightBlobGraphics> mAllBlobGraphics;

	/** Message for the status banner. */
	public StatusMessage mStatusMessage;


	/** Set of landings we have already made a sound for. */
	private HashSet<String> mSounded;
	/** Time this animation session started. */
	private long mTimeAnimationSessionBornMs;

	
	public AnimFrameSettings() {

		mCurrentFlight = null;
    	mTextAlphaFader = makeTextAlphaFader();
		mFlightAlphaGraph = makeFlightAlphaGraph();
		
		// Stays null until the first sync, so blob getters and sound checks must not run before
		// synchToTimeNow.
		mAllBlobGraphics = null;

		mCompassBearingDeg = 0f;
		mStatusMessage = new StatusMessage();
		
		mSounded = new HashSet<String>();
		// Start time used to suppress sounds for the first HAVE_ONLY_JUST_STARTED_MS.
		mTimeAnimationSessionBornMs = System.currentTimeMillis();
	}
	
	
	/**
	 * Bring snapshot animation data into line with the latest model data.
	 */
	public void synchToTimeNow(SetOfFlightsArriving flightsList, RenderGeom renderGeom) {
		
		final long Now = System.currentTimeMillis();
		
		// Blobs and beam are rebuilt before the text so that the text step and the status message
		// see this frame's graphics.
		syncRadarAndFlightGraphics(flightsList, renderGeom, Now);
			
		if (flightsList.isEmpty())
			synchForZeroArrivals();
		else
			syncArrivalDetailText(flightsList, renderGeom, Now);

		mStatusMessage.synchToTimeNow(Now, flightsList);
	}


	public final List<FlightBlobGraphics> getMainSetOfRadarBlobGraphics() {
		return mAllBlobGraphics;
	}

	/** All radar blobs plus the blob for the description, if any. */
	public final List<FlightBlobGraphics> getSuperSetOfRadarBlobGraphics() {
		// Copies the main list, so adding the description blob leaves mAllBlobGraphics unchanged.
		final ArrayList<FlightBlobGraphics> allPlusDescriptionBlob = new ArrayList<FlightBlobGraphics>(mAllBlobGraphics);
		if (mBlobForDescription != null)
			allPlusDescriptionBlob.add(mBlobForDescription);
		return allPlusDescriptionBlob;
	}


	/**
	 * Returns whether a landing sound effect is deserved, i.e. an emphasised flight has not
	 * been sounded yet. No sound is made just after the app starts, nor for a flight that was
	 * registered only just now.
	 */
	public boolean deservesLandingSoundEffect() {
		final long Now = System.currentTimeMillis();
		final long beenAnimatingMs = Now - mTimeAnimationSessionBornMs ;
		
		// Only the first emphasised flight not yet sounded is considered.
		for (FlightBlobGraphics fbg : mAllBlobGraphics) {
			String flightNumStr = fbg.mFlight.mFlightNumber;
			// A flight number counts as sounded once; a repeated number across flights is sounded
			// only the first time.
			if (!fbg.mIsEmphasised || !notSoundedYet(flightNumStr))
				continue;

			// Registered before the time checks, so a flight suppressed at start-up is never
			// sounded later.
			registerAsSounded(flightNumStr);
			// Flights that were already landing when the app started are registered but not sounded.
			if (beenAnimatingMs < AppConfig.HAVE_ONLY_JUST_STARTED_MS)
				return false;
			else {
				long maxTime = fbg.mFlight.mTimeRegisteredMs + AppConfig.HAVE_ONLY_JUST_STARTED_MS;
				// A flight registered less than 10 s ago gets no sound, and the loop ends here
				// either way.
				return Now >= maxTime;
			}
		}
		return false;
	}

	
	/**
	 * Rebuild the flight blob graphics and beam angle for the given time.
	 */
	public void syncRadarAndFlightGraphics(final SetOfFlightsArriving flightsList, 
							RenderGeom renderGeom, long Now) {
		mAllBlobGraphics = new ArrayList<FlightBlobGraphics>();
		radarRotationStuff(Now, renderGeom.mRadarRadius);
		synchFlightBlobGraphics(flightsList, Now, renderGeom);
	}
	
	public void syncArrivalDetailText(SetOfFlightsArriving flightsList,  RenderGeom renderGeom, long Now) {
		Flight flightToTalkAbout = selectFlightToDescribe(flightsList, Now);
		// Compared by reference, so a new Flight object with the same details restarts the text
		// animation.
		if (flightToTalkAbout != mCurrentFlight)
			registerNewFlightToDescribe(flightToTalkAbout, Now);
		calcTextOffsetAndAlpha(Now, renderGeom);
		
		// Uses mCurrentFlight, which is null if the selected flight was null.
		mBlobForDescription = new FlightBlobGraphics(mCurrentFlight, renderGeom.mArrivalsTextGeom.mBlobCentre,
				renderGeom.mArrivalsTextGeom.mBlobBox, mTextAlpha, false, AppConfig.FLIGHT_BLOB_NORM_COLOR);
	}

	
	/** Synch angular rotation for radar beam. */
	void radarRotationStuff(long Now, float radiusInScreenPixels) {
		// Beam angle comes from wall-clock time alone, so every frame at the same time shows the
		// same angle.
		mRadarBearing = RevolvingRadarArithmetic.milliTimeToBearing(Now);
		final float radians = Bearing.bearingToStandardRads(mRadarBearing);
		mBeamPolar = new Polar(radiusInScreenPixels, radians);
	    // Negated because standard polar angles run anticlockwise while canvas rotation runs
	    // clockwise.
	    mCanvasRotationAngle = -  (float) Math.toDegrees(mBeamPolar.mTheta);
	}
	
	
	private void synchForZeroArrivals() {
		mCurrentFlight = null;
		mBlobForDescription = null;
		mAirportText = "No arrivals to show";
		mFlightNumText = "";
		mDescriptionOffset = 0;
		mTextAlpha = 255;
	}

	
	/** Start describing the given flight. */
	private void registerNewFlightToDescribe(Flight flightToTalkAbout, long Now) {
		mCurrentFlight = flightToTalkAbout;
		mAirportText = mCurrentFlight.mFromAirport;
		mFlightNumText = mCurrentFlight.mFlightNumber;
		mTimeBecameCurrent = Now;
	}

	
	/** Selects the flight to describe; successive flights in turn, one per readout period.
	*/
	private Flight selectFlightToDescribe(SetOfFlightsArriving flightsList,  long Now) {

		Flight flightToTalkAbout;
		List<Flight> listFlightsToTalkAbout = flightsList.allFlights();
		int numLandings = listFlightsToTalkAbout.size();
		if (numLandings == 0)
			flightToTalkAbout = null;
		else {
			// All instances step through the list in time with the clock; with 4000 ms periods and
			// 3 flights, 10,000 ms gives index (10000/4000)%3 = 2. The index shifts when the list
			// size changes.
			int landingIdx = (int)((Now / AppConfig.LANDING_READOUT_PERIOD_MILLI) % numLandings);
			flightToTalkAbout = listFlightsToTalkAbout.get(landingIdx);
		}
		return flightToTalkAbout;
	}
	
	
	private void calcTextOffsetAndAlpha(long Now, RenderGeom renderGeom) {
		long timeWhilstNew = Now - mTimeBecameCurrent;
		// Wraps so a flight described for several periods replays the slide-in each period.
		timeWhilstNew %= AppConfig.LANDING_READOUT_PERIOD_MILLI;
		// The first part of the period slides the text in, the rest leaves it still.
		double endOfAnimT = AppConfig.LANDING_READOUT_PERIOD_MILLI * 0.8;
		if (timeWhilstNew < endOfAnimT) {
			final double startVal = 1f, endVal = 0f;
			double timeAsPropn = timeWhilstNew / endOfAnimT;
			// Eases the offset from the full path length down to zero.
			float offsetProportion = (float) Easing.polynomial(3.0, startVal, endVal, timeAsPropn);
			mDescriptionOffset = renderGeom.mArrivalsTextGeom.mPathLength * offsetProportion;
		} else {
			mDescriptionOffset = 0;
		}
		mTextAlpha = mTextAlphaFader.fade(timeWhilstNew);
	}
	
	
	private Fader makeTextAlphaFader() {
		// Fade out over the last portion of the readout period.
		float portion = AppConfig.LANDING_READOUT_FADE_PORTION;
		// With the defaults the fade starts at 2800 ms and lasts 1200 ms, reaching 0 at the end of
		// the period.
		long fadeStartT	= (long) (AppConfig.LANDING_READOUT_PERIOD_MILLI * (1 - portion));
		long fadeDuration	= (long) (AppConfig.LANDING_READOUT_PERIOD_MILLI * portion);
		return new Fader(255, 0, fadeStartT, fadeDuration);
	}

	
	private Graph makeFlightAlphaGraph() {
		// 20 degrees in radians; blobs are fully opaque here, just behind the beam.
		final double halfBeam = 0.5 * Math.toRadians(AppConfig.RADAR_BEAM_WEDGE_DEGREES);
		double transparent = 100.0;
		
		// Alpha rises from 100 at the beam to 255 half a beam behind it, falls back to 100 by 180
		// degrees, then stays at 100.
		return new Graph(
			new double[]{0, halfBeam, Math.toRadians(180), Math.toRadians(360) },
			new double[]{transparent, 255.0, transparent, transparent});
	}
	

    /**
     * Builds a blob graphic for each flight, brightest just after the beam has passed it.
     */
    private void synchFlightBlobGraphics(SetOfFlightsArriving flightsList, long Now,
    		RenderGeom renderGeom) {
		for (Flight flight : flightsList.allFlights()) {
			// Clockwise angle from the flight to the beam, i.e. how long ago the beam passed it.
			float sweep = Polar.cwSweepFromTo(flight.mBearing.mTheta, mBeamPolar.mTheta);
			int alpha = (int) mFlightAlphaGraph.readWithExtrap(sweep);
			
			float radialDistance = renderGeom.convertMinutesAwayToRadius(flight.mDepletingTimeUntilLandsMins);
			PointF screenCentre = Polar.translatePointScreenwise(renderGeom.mRadarCentre, radialDistance, flight.mBearing.mTheta);
			
			RectF blobBox = ScreenUtils2d.circleBoundingBox(screenCentre, renderGeom.mFlightBlobSize);
			// Under 10 seconds from landing, as 10/60 of a minute.
			boolean isEmphasised = flight.mDepletingTimeUntilLandsMins < AppConfig.TOUCHDOWN_ANIM_LEADTIME_MINS;
			int blobCol = isEmphasised ? AppConfig.FLIGHT_BLOB_EMPH_COLOR : AppConfig.FLIGHT_BLOB_NORM_COLOR;
			FlightBlobGraphics fbg = new FlightBlobGraphics(flight, screenCentre, blobBox, alpha, isEmphasised, blobCol);
			mAllBlobGraphics.add(fbg);
		}
	}
	
	private boolean notSoundedYet(String flightNumStr) {
		return ! mSounded.contains(flightNumStr);
	}


	private void registerAsSounded(String flightNumStr) {
		mSounded.add(flightNumStr);
	}

}
