/*
 * Precomputes the screen geometry of the arrival strip below the radar. It holds the rule's
 * height, a polyline for animating the airport text along with the polyline's length, the text
 * size, and the description blob's place at the right edge. mRuleY is set first because
 * makeAnimationPath maps its y values against it.
 */
package com.torritor.lhrradar.render;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.util.NormalisedNumbers;
import com.torritor.lhrradar.util.ScreenUtils2d;

public class ArrivalsTextGeom {
    public float mRuleY = 0.0f;
    public Path mAnimationPath = null;
    public float mPathLength = 0.0f;
    public float mTextSize = 0.0f;
    public float mSeparationOfTextFromRule = 0.0f;
    public PointF mBlobCentre = null;
    public RectF mBlobBox = null;
    public float mTextRight = 0.0f;

//////CONSTRUCTION

    public ArrivalsTextGeom(RenderGeom renderGeom) {
        mRuleY = renderGeom.mRadarCentre.y + renderGeom.scaledSetting(AppConfig.ARRIVAL_TEXT_BASELINE_PROP);
        makeAnimationPath(renderGeom);
        mTextSize = renderGeom.scaledSetting(AppConfig.ARR_TEXT_SIZE_PROP);
        mSeparationOfTextFromRule = 0.2f * mTextSize;
        mBlobCentre = new PointF(renderGeom.mScreenWidth - renderGeom.mFlightBlobSize, mRuleY);
        // Blob size is used as the radius, so the blob sits one radius in from the right edge and
        // mTextRight ends at the blob's left side.
        mBlobBox = ScreenUtils2d.circleBoundingBox(mBlobCentre, renderGeom.mFlightBlobSize);
        mTextRight = mBlobCentre.x - renderGeom.mFlightBlobSize;
    }

//////HELPERS
    private void makeAnimationPath(RenderGeom renderGeom) {
        mAnimationPath = new Path();
        float [] x = {0.0f, 0.3f, 0.4f, 0.7f, 1.0f};
        float [] y = {1.0f, 0.0f, 0.15f, 0.0f, 0.0f};
        NormalisedNumbers.mapNormalToAbs(x, 0.0f, renderGeom.mScreenWidth - 2.0f * renderGeom.mFlightBlobSize);
        // Both arrays are rescaled in place: x across the width less two blob sizes, and y between
        // the rule and the radar's bottom edge.
        NormalisedNumbers.mapNormalToAbs(y, mRuleY, renderGeom.mRadarCentre.y + renderGeom.mRadarRadius);

        mAnimationPath.moveTo(x[0], y[0]);
        // Summing the straight segment lengths gives the polyline's exact length.
        mPathLength = 0.0f;
        for (int i = 1; i < x.length; ++i) {
            mAnimationPath.lineTo(x[i],y[i]);
            float dx = x[i] - x[i-1];
            float dy = y[i] - y[i-1];
            float segLength = (float)Math.hypot(dx, dy);
            mPathLength += segLength;
        }
    }
}
