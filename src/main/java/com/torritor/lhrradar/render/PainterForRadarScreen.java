/*
 * Paints one radar frame onto the canvas in RenderData, using precomputed geometry and per-frame
 * animation values. It keeps no state between frames: every helper builds its own Paint and reads
 * only from its argument. Drawing order sets layering, from the title and bezels at the back to
 * the boss and arrival text on top. Rotated elements are drawn inside save and restore, so each
 * rotation affects only its own element.
 */
package com.torritor.lhrradar.render;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.util.Bearing;

public class PainterForRadarScreen {
    public PainterForRadarScreen(Context context) {

    }

//////RENDERING
    public void draw(RenderData rd) {
        drawTitle(rd);
        drawChromeBezel(rd);
        drawCircularBezels(rd);
        drawBeam(rd);
        drawCompassMarkers(rd);
        drawRadialDivisions(rd);
        drawRadarCircles(rd);
        drawFlightBlobs(rd);
        drawFlightLetters(rd);
        drawRangeText(rd);
        drawCentralBoss(rd);
        // The arrival strip is drawn only while a flight is being described; the status message is
        // drawn every frame.
        if (rd.mAnim.mCurrentFlight != null) {
            drawArrivalDetail(rd);
        }
        drawStatusMessage(rd);
    }

    private void drawBeam(RenderData rd) {
        Paint paint = makeGraduatedPaintForBeam(rd);

        rd.mCanv.save();
        // Rotation is in degrees about the radar centre. The wedge path is fixed, and this angle
        // from the animation sweeps it around.
        rd.mCanv.rotate(rd.mAnim.mCanvasRotationAngle, rd.mGeom.mRadarCentre.x, rd.mGeom.mRadarCentre.y);
        rd.mCanv.drawPath(rd.mGeom.mRadarWedgePath, paint);
        rd.mCanv.restore();
    }

    private void drawRadialDivisions(RenderData rd) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(AppConfig.RADAR_BEAM_COL);

        Paint label_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        label_paint.setColor(AppConfig.BEARING_MARKER_TEXT_COL);
        label_paint.setTextAlign(Paint.Align.CENTER);
        label_paint.setTextSize(rd.mGeom.mRadialMarkerTextSize);

        // Each bearing rotates the canvas, so one vertical line and label, drawn pointing up from
        // the centre, serve every bearing.
        for (Bearing bearing : rd.mGeom.mRadialDivs) {
            rd.mCanv.save();
            rd.mCanv.rotate(bearing.mAngleDeg, rd.mGeom.mRadarCentre.x, rd.mGeom.mRadarCentre.y);
            drawNonRotatedRadialLine(rd, bearing.mAsText, linePaint, label_paint);
            rd.mCanv.restore();
        }
    }

    private void drawNonRotatedRadialLine(RenderData rd, String label, Paint linePaint, Paint labelPaint) {
        float x = rd.mGeom.mRadarCentre.x;

        /// draw line
        rd.mCanv.drawLine(x, rd.mGeom.mRadarCentre.y, x, rd.mGeom.mRadarTop, linePaint);

        /// draw text
        rd.mCanv.drawText(label, x, rd.mGeom.mRadialMarkerY, labelPaint);
    }

    private void drawRadarCircles(RenderData rd) {
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(AppConfig.RADAR_RINGS_COL);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(1.0f);

        for (RangeRing rangeRing : rd.mGeom.mRangeRings) {
            /// draw circle
            rd.mCanv.drawArc(rangeRing.mBoundingBox, 0.0f, 360.0f, false, circlePaint);
        }
    }

    private void drawRangeText(RenderData rd) {
        Paint label_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        label_paint.setColor(AppConfig.RANGE_MARKER_TEXT_COL);
        label_paint.setTextAlign(Paint.Align.LEFT);
        label_paint.setTextSize(rd.mGeom.mRangeRingsTextSize);

        for (RangeRing rangeRing : rd.mGeom.mRangeRings) {
            float x = rd.mGeom.mRadarCentre.x;

            // The label is left-aligned on the vertical through the centre, with its baseline at
            // the ring's top edge.
            rd.mCanv.drawText(rangeRing.mAsText, x, rangeRing.mTextY, label_paint);
        }
    }

    private void drawCompassMarkers(RenderData rd) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(AppConfig.NORTH_BOX_COL);
        paint.setAlpha(AppConfig.NORTH_BOX_ALPHA);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);

        float markerAngles[] = {0.0f, 90.0f, 180.0f, 270.0f};

        for ( float angle : markerAngles ) {
            rd.mCanv.save();
            // Subtracting the compass bearing counter-rotates the markers, so they keep pointing
            // at true directions. With a bearing of 30, the 0 marker is turned -30 and the 90
            // marker 60.
            rd.mCanv.rotate(angle - rd.mAnim.mCompassBearingDeg, rd.mGeom.mRadarCentre.x, rd.mGeom.mRadarCentre.y);
            rd.mCanv.drawPath(rd.mGeom.mCompassMarkerPath, paint);
            rd.mCanv.restore();
        }
    }

    private void drawChromeBezel(RenderData rd) {
        // The bitmap is already scaled to the rect; a null paint draws it as it is.
        rd.mCanv.drawBitmap(rd.mScaledBezelBitmap, rd.mGeom.mChromeBezelRect.left, rd.mGeom.mChromeBezelRect.top, null);
    }

    private void drawTitle(RenderData rd) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(AppConfig.TITLE_COL);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(rd.mGeom.mTitleTextSize);

        rd.mCanv.drawText("Heathrow Arrivals", 0.0f, rd.mGeom.mTitleY, paint);
    }

    private void drawCircularBezels(RenderData rd) {
///Each ring is outlined, then filled with its main colour.

        drawCentralisedFilledCircle(rd, rd.mGeom.mNumberRingBox, AppConfig.NUMBER_RING_STROKE_COL, AppConfig.NUMBER_RING_FILL_COL);
        drawCentralisedFilledCircle(rd, rd.mGeom.mChamferBox, AppConfig.CHAMFER_STROKE_COL, AppConfig.CHAMFER_FILL_COL);
        drawCentralisedFilledCircle(rd, rd.mGeom.mBackgroundBox, AppConfig.RADAR_BACKGROUND_STROKE_COL, AppConfig.RADAR_BACKGROUND_FILL_COL);
    }

    private void drawCentralisedFilledCircle(RenderData rd, RectF box, int strokeColor, int fillColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The same Paint is reused: it strokes the outline first, then fills over the stroke's
        // inner side, so the edge stays visible.
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        rd.mCanv.drawArc(box, 0.0f, 360.0f, false, paint);

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        rd.mCanv.drawArc(box, 0.0f, 360.0f, false, paint);
    }

    private void drawFlightBlobs(RenderData rd) {
        // All blobs are drawn before any letter, so a neighbouring blob cannot hide a letter.
        for (FlightBlobGraphics bgx : rd.mAnim.getMainSetOfRadarBlobGraphics()) {
            drawFlightBlob(rd, bgx);
        }
    }

    private void drawFlightLetters(RenderData rd) {
        for (FlightBlobGraphics bgx : rd.mAnim.getMainSetOfRadarBlobGraphics()) {
            drawFlightLetter(rd, bgx);
        }
    }

    private void drawCentralBoss(RenderData rd) {
        drawCentralisedFilledCircle(rd, rd.mGeom.mInnerBossBox, AppConfig.CENTRE_BOSS_STROKE_COL, AppConfig.CENTRE_BOSS_FILL_COL);
    }

    private void drawFlightBlob(RenderData rd, FlightBlobGraphics flightBlobGraphics) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(flightBlobGraphics.mBlobColor);
        paint.setStyle(Paint.Style.FILL);
        // Alpha is set after the colour because setColor also replaces the alpha.
        paint.setAlpha(flightBlobGraphics.mAlpha);
        rd.mCanv.drawArc(flightBlobGraphics.mBox, 0.0f, 360.0f, false, paint);
    }

    private void drawFlightLetter(RenderData rd, FlightBlobGraphics flightBlobGraphics) {
        Paint label_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        label_paint.setColor(AppConfig.FLIGHT_TEXT_COLOR);
        label_paint.setTypeface(Typeface.DEFAULT_BOLD);
        label_paint.setTextAlign(Paint.Align.CENTER);
        label_paint.setTextSize(rd.mGeom.mBlobTextSize);
        label_paint.setAlpha(flightBlobGraphics.mAlpha);

///Offset the text so that it is exactly in the centre (vertically)
        float vert_offset = 0.5f * (label_paint.ascent() + label_paint.descent());
        rd.mCanv.drawText(flightBlobGraphics.mFlight.mLetter.toString(), flightBlobGraphics.mCentre.x, flightBlobGraphics.mCentre.y - vert_offset, label_paint);
    }

    private Paint makeGraduatedPaintForBeam(RenderData rd) {
/*
 Sweep gradient that stays at the background colour until the last RADAR_BEAM_WEDGE_DEGREES
 of the circle, then ramps up to the beam colour.
 */
        Paint paint = new Paint();

        int[] color = {AppConfig.RADAR_BACKGROUND_FILL_COL, AppConfig.RADAR_BACKGROUND_FILL_COL, AppConfig.RADAR_BEAM_COL};
        // With the 40 degree wedge the ramp begins at 320/360, about 0.889, so only the final 40
        // degrees of the sweep brighten up to the beam colour.
        float[] positions = {0, (float) (1.0 - AppConfig.RADAR_BEAM_WEDGE_DEGREES / 360.0), 1};

        SweepGradient gradient = new SweepGradient(rd.mGeom.mRadarCentre.x, rd.mGeom.mRadarCentre.y, color, positions);
        paint.setShader(gradient);
        // This alpha dims the whole gradient, including the background-coloured part.
        paint.setAlpha(AppConfig.RADAR_BEAM_ALPHA);
        return paint;
    }

    private void drawArrivalDetail(RenderData rd) {
        // The animated text goes first, then the rule over it, then the fixed blob and flight
        // number.
        drawAnimatedArrivalText(rd);
        drawArrivalTextHorizRule(rd);
        drawFixedArrivalText(rd);
    }

    /**
     * Draws the current status message below the arrivals rule.
     */
    private void drawStatusMessage(RenderData rd) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(rd.mAnim.mStatusMessage.mColor);
        paint.setAlpha(rd.mAnim.mStatusMessage.mAlpha);
        paint.setTextSize(rd.mGeom.mArrivalsTextGeom.mTextSize);
        paint.setTextAlign(Paint.Align.LEFT);

        // The baseline sits two text sizes below the rule, below the flight number line, which is
        // one text size down.
        rd.mCanv.drawText(rd.mAnim.mStatusMessage.mText, 0.0f, rd.mGeom.mArrivalsTextGeom.mRuleY + 2.0f * rd.mGeom.mArrivalsTextGeom.mTextSize, paint);
    }

    private void drawAnimatedArrivalText(RenderData rd) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(AppConfig.ARR_TEXT_COLOR);
        paint.setAlpha(rd.mAnim.mTextAlpha);
        paint.setTextSize(rd.mGeom.mArrivalsTextGeom.mTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);

        // A negative horizontal offset pulls the right-aligned text back along the path as the
        // animation changes it. A negative vertical offset lifts the text above the path by the
        // separation.
        rd.mCanv.drawTextOnPath(rd.mAnim.mAirportText, rd.mGeom.mArrivalsTextGeom.mAnimationPath, -rd.mAnim.mDescriptionOffset, -rd.mGeom.mArrivalsTextGeom.mSeparationOfTextFromRule, paint);
    }

    private void drawArrivalTextHorizRule(RenderData rd) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(AppConfig.ARR_TEXT_COLOR);
        rd.mCanv.drawLine(0.0f, rd.mGeom.mArrivalsTextGeom.mRuleY, rd.mGeom.mScreenWidth, rd.mGeom.mArrivalsTextGeom.mRuleY, paint);
    }

    private void drawFixedArrivalText(RenderData rd) {
        // The description blob and its letter are drawn at the fixed box on the rule, next to the
        // text.
        drawFlightBlob(rd, rd.mAnim.mBlobForDescription);
        drawFlightLetter(rd, rd.mAnim.mBlobForDescription);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(AppConfig.ARR_TEXT_COLOR);
        paint.setAlpha(rd.mAnim.mTextAlpha);
        paint.setTextSize(rd.mGeom.mArrivalsTextGeom.mTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);

        // Right-aligned at the blob's left side, so the flight number ends where the blob begins.
        rd.mCanv.drawText(rd.mAnim.mFlightNumText, rd.mGeom.mArrivalsTextGeom.mTextRight, rd.mGeom.mArrivalsTextGeom.mRuleY + rd.mGeom.mArrivalsTextGeom.mTextSize, paint);
    }
}
