package com.torritor.lhrradar;

import com.torritor.lhrradar.util.SvgColor;

// Application-wide settings, kept together so they are easy to find and check.

public class AppConfig {

	// Range of the radar display, in minutes from landing.
	public static int	RADAR_RANGE_MINS = 10;

	// Seconds per revolution of the radar beam.
	public static int	RADAR_ROTATION_PERIOD = 4;
	// Each landing readout lasts one revolution of the radar beam.
	public static int	LANDING_READOUT_PERIOD_MILLI = RADAR_ROTATION_PERIOD * 1000;

	/**
	 * Fraction of each readout period spent fading the text out; 0.3 of 4000 ms gives a fade
	 * starting at 2800 ms and lasting 1200 ms.
	 */
	public static float	LANDING_READOUT_FADE_PORTION = 0.3f;

	// How often arrivals are fetched.
	public static int	ARRIVALS_FETCH_INTERVAL_MILLI = 55*1000;

	// These two used in conjunction with StatusMessage and Fader
	public static int	STATUS_SHOW_TIME_MS = 5000;
	/**
	 * Fade lasts 80% of the show time, so 5000 ms gives 4000 ms of fading after the message has
	 * been shown for 5000 ms.
	 */
	public static int	STATUS_FADE_TIME_MS = STATUS_SHOW_TIME_MS*8/10;

	// HAVE_ONLY_JUST_STARTED_MS is used to suppress the burst of sound effects 
	// when app first runs.
	// PAUSE_INTERVAL_FOR_LANDING_SOUND_MS is the minimum time gap between sound effects.
	public static long HAVE_ONLY_JUST_STARTED_MS = 10000;
	// TOUCHDOWN_ANIM_LEADTIME_MINS:
	//		Flights closer than this to landing are emphasised.
	public static float	TOUCHDOWN_ANIM_LEADTIME_MINS = 10f/60f;
	/**
	 * Minimum gap, in milliseconds, between landing sound effects.
	 */
	public static long PAUSE_INTERVAL_FOR_LANDING_SOUND_MS = 10000;

	
	/**
	 * Full angular width of the beam wedge; half of it sets where flight blobs are brightest
	 * behind the beam.
	 */
	public static float	RADAR_BEAM_WEDGE_DEGREES = 40f;
	public static int	RADAR_MARKER_INTERVAL_DEGREES = 10;
	/**
	 * Spacing of the concentric range rings; with a 10 minute range this gives rings at 2, 4, 6, 8
	 * and 10 minutes.
	 */
	public static int	CONCENTRIC_BAND_SPACING_MINS = 2;
	
	/** Having a range of degrees tolerance for hitting the compass markers. */
	public static float		COMPASS_MARK_INCLUDED_ANG_DEG = 15f;
	
	
/******************************************
 * These "prop" values are relative sizes, measured in the same units as SCREEN_WIDTH_PROP.
 * Must be Floats!
 
 * Each radius is the previous radius plus the next thickness.
 ******************************************/

	public static float	MARGIN_T		= 1f;
	/**
	 * Each of these thicknesses feeds the chain of radii below, so changing one moves every outer
	 * band.
	 */
	public static float	BEZEL_T			= 10f;
	// NUMBER_RING is the ring of compass numbers.
	public static float	NUMBER_RING_T	= 5;
	public static float	CHAMFER_T		= 2f;
	public static float	RADAR_DISPLAY_T	= 40f;
	public static float	RADAR_HUB_T		= 4f;
	
	// The following are assigned in the order that they physically appear on screen.
	/** RADAR_DISPLAY_T + RADAR_HUB_T */
	public static float RADAR_BACKGROUND_RADIUS_PROP	= RADAR_HUB_T + RADAR_DISPLAY_T;
	/** Calculated: Radius in distance units of the chamfer band near radar display */
	public static float CHAMFER_RADIUS_PROP				= RADAR_BACKGROUND_RADIUS_PROP + CHAMFER_T;
	/**
	 * With the defaults the radii are 44, 46, 51, 61 and 62 for background, chamfer, number ring,
	 * bezel and screen width.
	 */
	public static float NUMBER_RING_RADIUS_PROP			= CHAMFER_RADIUS_PROP + NUMBER_RING_T;	// hub + display + chamfer + numberRing
	public static float CHROME_BEZEL_RADIUS_PROP		= NUMBER_RING_RADIUS_PROP + BEZEL_T;	// hub + display + chamfer + numberRing + bezel
	public static float SCREEN_WIDTH_PROP				= CHROME_BEZEL_RADIUS_PROP + MARGIN_T;	// hub + display + chamfer + numberRing + bezel + margin
	
	/**
	 * Derived sizes below are fractions of the radii above, so they scale with the whole dial.
	 */
	public static float TOP_MARGIN = CHROME_BEZEL_RADIUS_PROP * 0.3f;
	public static float RADIAL_MARKER_TEXT_SIZE_PROP			= NUMBER_RING_T * 0.75f;
	/**
	 * Compass numbers sit a quarter of the number ring thickness outside the chamfer, i.e. 46 +
	 * 1.25 = 47.25 with the defaults.
	 */
	public static float ANGLE_TEXT_RADIUS_PROP					= CHAMFER_RADIUS_PROP + NUMBER_RING_T * 0.25f;
	public static float ARR_TEXT_SIZE_PROP 						= CHROME_BEZEL_RADIUS_PROP * 0.07f;
	// This tells where to start the baseline.
	public static float ARRIVAL_TEXT_BASELINE_PROP 				= SCREEN_WIDTH_PROP * 1.2f;
	// Flight blobs
	public static float FLIGHT_BLOB_RADIUS_PROP					= RADAR_DISPLAY_T * 0.1f;

	/**
	 * Title is 10% of the screen width, 6.2 units with the defaults, and its baseline sits at 1.5
	 * times that height.
	 */
	public static float TITLE_TEXT_SIZE_PROP				= SCREEN_WIDTH_PROP * 0.10f;
	public static float TITLE_TEXT_Y_PROP					= TITLE_TEXT_SIZE_PROP * 1.5f;
	
	/**
	 * Compass markers span from the number text radius out to the edge of the number ring.
	 */
	public static float COMPASS_MARKER_INNER_PROP			= ANGLE_TEXT_RADIUS_PROP;
	public static float COMPASS_MARKER_OUTER_PROP			= NUMBER_RING_RADIUS_PROP;
	public static float	FLIGHT_HIT_TEST_PROP				= 1.0f;
	public static float FLIGHT_LETTER_PROP					= 1.2f;
	
	
/**
 * Android colour format is: alpha , red , green , blue .
 */
	// This is for critical info only.
	public static int ALERT_COLOR						= SvgColor.YELLOW;
	public static int ARR_TEXT_COLOR					= SvgColor.MEDIUMTURQUOISE;
	
	public static int	BEARING_MARKER_TEXT_COL = SvgColor.DARKSLATEGREY;
	public static int CENTRE_BOSS_FILL_COL		= SvgColor.DARKSLATEGREY;
	public static int CENTRE_BOSS_STROKE_COL	= SvgColor.MEDIUMTURQUOISE;
	public static int CHAMFER_FILL_COL			= SvgColor.DARKSLATEGREY;
	public static int CHAMFER_STROKE_COL		= SvgColor.DARKSLATEGREY;
	public static int NORTH_BOX_COL				= SvgColor.BLACK;
	public static int NUMBER_RING_FILL_COL		= SvgColor.MEDIUMTURQUOISE;
	public static int NUMBER_RING_STROKE_COL	= SvgColor.BLACK;
	public static int RADAR_BACKGROUND_FILL_COL		= SvgColor.BLACK;
	public static int	RADAR_BACKGROUND_STROKE_COL	= SvgColor.BLACK;

	public static int RADAR_BEAM_COL			= SvgColor.MEDIUMSEAGREEN;
	public static int	RADAR_RINGS_COL			= SvgColor.MEDIUMSEAGREEN;
	public static int RANGE_MARKER_TEXT_COL		= SvgColor.MEDIUMTURQUOISE;
	
	public static int FLIGHT_BLOB_NORM_COLOR	= SvgColor.MEDIUMSEAGREEN;
	public static int FLIGHT_BLOB_EMPH_COLOR	= SvgColor.LAWNGREEN;
	public static int FLIGHT_EMPHASIS_COLOR		= SvgColor.YELLOW;

	public static int FLIGHT_TEXT_COLOR			= SvgColor.BLACK;
	public static int TITLE_COL					= SvgColor.MEDIUMTURQUOISE;

	// Default transparency for directional beams.
	public static int RADAR_BEAM_ALPHA= 255;
	
	// default transparency for the north arrow box
	public static int NORTH_BOX_ALPHA= 255;
	
	/**
	 * Both values are integers, so any arithmetic done on them truncates.
	 */
	public static int GREAT_CIRCLE_DOT_INTERVAL	= 5;
	public static int GREAT_CIRCLE_DOT_MIN	= 8;

	// Promotional URLs
	public static String RADAR_APP_CO_WEB = "http://www.sampleapps.example";
	public static String SUGGEST_EMAIL = "mailto:suggestions@sampleapps.example";
	public static String COMMISSION_EMAIL = "mailto:commissions@sampleapps.example";
	public static String SHARE_SUBJECT = "Amusing Android App";
	/**
	 * The link holds YOUR_APP_ID rather than a real package id.
	 */
	public static String SHARE_BODY = "Check out this Android app - I like it! "
			+ "https://play.google.com/store/apps/details?id=YOUR_APP_ID "
			+ ". It's a pretend Radar for Heathrow.";
	
}
