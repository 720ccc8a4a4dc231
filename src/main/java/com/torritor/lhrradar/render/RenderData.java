/*
 * Bundles what drawing one frame needs: the canvas, the screen geometry, the pre-scaled bezel
 * bitmap and the animation settings. It is passed as the single argument to each painter method.
 */
package com.torritor.lhrradar.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torritor.lhrradar.anim.AnimFrameSettings;

public class RenderData {
    public Canvas mCanv = null;
    public RenderGeom mGeom = null;
    public Bitmap mScaledBezelBitmap = null;
    public AnimFrameSettings mAnim = null;

//////CONSTRUCTION

    public RenderData(Canvas canvas, RenderGeom geom, Bitmap bitmap, AnimFrameSettings settings) {
        mCanv = canvas;
        mGeom = geom;
        mScaledBezelBitmap = bitmap;
        mAnim = settings;
    }
}
