package com.torritor.lhrradar.render;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.util.Bearing;
import com.torritor.lhrradar.util.ScreenUtils2d;

import java.util.ArrayList;

// Container class - geometry shared between render layers
// Construct once with screen width/height, then all quantities accessible
public class RenderGeom {

	public final Bearing[] mRadialDivs;
	public final float mRangeRingsTextSize;
	public final RangeRing[] mRangeRings;
	public Path mRadarWedgePath;

	public float mRadarRadius;
	public PointF mRadarCentre;

	public float mInnerBossRad;
	public final RectF mInnerBossBox;

	public final RectF mChromeBezelRect;
	public final RectF mNumberRingBox;
	public final RectF mBackgroundBox;
	public final RectF mChamferBox;

	public float mScale;
	public int mScreenWidth;
	public int mScreenHeight;

	public float mRadarTop;

	public CompassMarkerPath mCompassMarkerPath;

	public final float mFlightBlobSize;
	public final float mBlobTextSize;
	public final float mFlightHitTestTolerance;

	public final float mRadialMarkerTextSize;
	public final float mRadialMarkerY;
	public final ArrivalsTextGeom mArrivalsTextGeom;

	public final float mTitleTextSize;
	public final float mTitleY;

	/**
	 * Maps minutes-away linearly onto the band between the hub edge and the rim: 0 minutes lands
	 * on mInnerBossRad, RADAR_RANGE_MINS lands on mRadarRadius.
	 */
	public float convertMinutesAwayToRadius(float minutes_away) {
		// Depends on mInnerBossRad, so this must not be called before that field is set in the
		// constructor.
		float radius_range = mRadarRadius - mInnerBossRad;
		return (mInnerBossRad + ((minutes_away/AppConfig.RADAR_RANGE_MINS)*radius_range));
	}

	// convenience function, performs multiply-by-scale-factor operation for proportion
	public float scaledSetting(float proportion) { return (mScale * proportion); }

	/**
	 * Order matters: scale first, then radius and centre, then the hub radius, before
	 * makeRangeRings (which calls convertMinutesAwayToRadius).
	 */
	public RenderGeom(int screen_width, int screen_height) {

		// Store screen width & height
		mScreenWidth = screen_width;
		mScreenHeight = screen_height;

		// Compute scale, relative to a reference screen width, defined in AppConfig
		mScale = (float)(mScreenWidth*0.5)/AppConfig.SCREEN_WIDTH_PROP;

		// Initialise top-level radar geometry
		mRadarRadius = scaledSetting(AppConfig.RADAR_BACKGROUND_RADIUS_PROP);
		// Centre sits at mid-width horizontally; its y is the scaled sum of SCREEN_WIDTH_PROP and
		// TOP_MARGIN, so vertical placement also follows screen width.
		mRadarCentre = new PointF(screen_width*0.5f, scaledSetting(AppConfig.SCREEN_WIDTH_PROP+AppConfig.TOP_MARGIN));

		// Built before mInnerBossRad is set; it uses only the centre and mRadarRadius.
		mRadarWedgePath = buildRadarWedgePath();

		mInnerBossRad = scaledSetting(AppConfig.RADAR_HUB_T);
		mInnerBossBox = ScreenUtils2d.circleBoundingBox(mRadarCentre,mInnerBossRad);

		mRadarTop = mRadarCentre.y - mRadarRadius;

		// Radial divisions

		mRadialDivs = buildRadialDivs();

		// Range-ring labels below reuse this same text-size setting.
		mRadialMarkerTextSize = scaledSetting(AppConfig.RADIAL_MARKER_TEXT_SIZE_PROP);
		// Numbers dispayed at this Y coordinate
		// (x varies as cosine of theta)
		mRadialMarkerY = mRadarCentre.y - scaledSetting(AppConfig.ANGLE_TEXT_RADIUS_PROP);
		// Range rings

		mRangeRingsTextSize = scaledSetting(AppConfig.RADIAL_MARKER_TEXT_SIZE_PROP);
		// Needs mInnerBossRad already set, since ring radii come from convertMinutesAwayToRadius.
		mRangeRings = makeRangeRings(mRangeRingsTextSize);

		// Important circle defs
		mChromeBezelRect = ScreenUtils2d.circleBoundingBox(mRadarCentre,scaledSetting(AppConfig.CHROME_BEZEL_RADIUS_PROP));
		mNumberRingBox = ScreenUtils2d.circleBoundingBox(mRadarCentre,scaledSetting(AppConfig.NUMBER_RING_RADIUS_PROP));
		mChamferBox = ScreenUtils2d.circleBoundingBox(mRadarCentre,scaledSetting(AppConfig.CHAMFER_RADIUS_PROP));
		mBackgroundBox = ScreenUtils2d.circleBoundingBox(mRadarCentre,scaledSetting(AppConfig.RADAR_BACKGROUND_RADIUS_PROP));

		// Compass marker
		mCompassMarkerPath = new CompassMarkerPath
				(mRadarCentre,scaledSetting(AppConfig.COMPASS_MARKER_INNER_PROP),scaledSetting(AppConfig.COMPASS_MARKER_OUTER_PROP));

		// Flight geometry
		mFlightBlobSize = scaledSetting(AppConfig.FLIGHT_BLOB_RADIUS_PROP);
		mBlobTextSize = mFlightBlobSize*AppConfig.FLIGHT_LETTER_PROP;
		mFlightHitTestTolerance = mFlightBlobSize*AppConfig.FLIGHT_HIT_TEST_PROP;

		// Receives this before the remaining title fields are assigned, so it can read only the
		// fields set above.
		mArrivalsTextGeom = new ArrivalsTextGeom(this);

		mTitleTextSize = scaledSetting(AppConfig.TITLE_TEXT_SIZE_PROP);
		mTitleY = scaledSetting(AppConfig.TITLE_TEXT_Y_PROP);
	}

	// Builds the path for the clipping wedge that shows the rotating "radar beam"
	private Path buildRadarWedgePath() {
		// Android arcs use degrees clockwise from the +x axis; the negative sweep runs
		// counter-clockwise on screen from 3 o'clock.
		RectF wedge_box = ScreenUtils2d.circleBoundingBox(mRadarCentre,mRadarRadius);
		Path path = new Path();
		path.moveTo(mRadarCentre.x, mRadarCentre.y);
		path.arcTo(wedge_box,0,-AppConfig.RADAR_BEAM_WEDGE_DEGREES);
		path.close();
		return path;
	}

	// Builds radial angle markers
	private Bearing[] buildRadialDivs() {
		// Integer division: an interval that does not divide 360 drops the leftover partial step.
		int n_marks = 360/AppConfig.RADAR_MARKER_INTERVAL_DEGREES;
		Bearing[] arr = new Bearing[n_marks];
		for (int i=0; i<n_marks; i++) {
			float angle = ((float)i)*AppConfig.RADAR_MARKER_INTERVAL_DEGREES;
			arr[i] = new Bearing(angle);
		}
		return arr;
	}

	// Place (for creating) the list of concentric bands in the radar
	RangeRing[] makeRangeRings(float text_size) {

		// Initially populate an ArrayList, then convert to the array
		ArrayList<RangeRing> al = new ArrayList<RangeRing>();

		// Start with first ring
		int index = 0;

		// Rings at index*spacing minutes until past RADAR_RANGE_MINS; a ring exactly at the range
		// is kept. Zero spacing never exits.
		while (true) {

			// Increment, to point to the next ring
			index++;

			// Compute time (in minutes) at which ring is positioned
			float mins = AppConfig.CONCENTRIC_BAND_SPACING_MINS*((float)index);
			if (mins>AppConfig.RADAR_RANGE_MINS) break;

			// Compute radius
			float rad = convertMinutesAwayToRadius(mins);

			// Prepare label text

			// Initialise text to be empty for rings close to radar's edge
			// (other rings need text displayed)
			String text = "";
			// Skips labels whose text would cross within 1% of the rim, which would clash with the
			// bezel.
			if ((rad+text_size) < (mRadarRadius*0.99)) {
				// Format time - to zero decimal place, expressed as a string
				text = String.format("%02.0f",mins);
				// On just one ring, add "mins"
				if (index == 1) text += " mins";
			}

			// Create a new ring
			RangeRing new_ring = new RangeRing(mRadarCentre, mins, rad, text);

			// Add to ArrayList
			al.add(new_ring);

		} // end of while loop

		// Return the ArrayList (as an array)
		return (al.toArray(new RangeRing[0]));
	}

}
