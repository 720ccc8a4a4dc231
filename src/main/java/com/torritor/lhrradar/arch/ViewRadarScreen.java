package com.torritor.lhrradar.arch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.torritor.lhrradar.R;
import com.torritor.lhrradar.anim.AnimFrameSettings;
import com.torritor.lhrradar.render.PainterForRadarScreen;
import com.torritor.lhrradar.render.RenderData;
import com.torritor.lhrradar.render.RenderGeom;

/** Main view for the radar screen */

public class  ViewRadarScreen extends View {

    private Context mContext;

    /* Geometrical set-up of this screen. Recalculated whenever the view size changes */
    public RenderGeom mRenderGeom ;

    /** copy of bezel bitmap, scaled to fit  chromeBezelRect*/
    private Bitmap mScaledBezelBitmap;


    /**
     * Replaced by render; onDraw reads whatever value was stored last.
     */
    private AnimFrameSettings mAnimFrameSettings = null;

    private PainterForRadarScreen mPainterForRadarScreen = null;

    /** The most recently used RenderData*/
    private RenderData mRenderData;


    /** Constructor */
    public ViewRadarScreen(Context c) {
        super(c);
        mContext = c;
        mRenderGeom = null;
        mScaledBezelBitmap = null;
        mPainterForRadarScreen = new  PainterForRadarScreen(c);
        mRenderData = null;
    }





    /**
     * Runs before the first onDraw once the view is laid out, so onDraw can rely on mRenderGeom
     * and the bezel bitmap being set.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh){
        /* Time for some maths to define the geometry of this screen */
        mRenderGeom = new RenderGeom(w,h);

        /* Slot the bezel bitmap into it*/
        Bitmap bmp = BitmapFactory.decodeResource(
                mContext.getResources(),
                R.drawable.chromebez_masked);
        // The scaled copy matches the bezel rectangle in pixels, so it is rebuilt whenever the
        // size changes; without filtering, scaling is nearest-neighbour.
        mScaledBezelBitmap = Bitmap.createScaledBitmap(bmp, (int) mRenderGeom.mChromeBezelRect.width(),(int) mRenderGeom.mChromeBezelRect.height(), false);
        super.onSizeChanged(w, h, oldw, oldh);
    }



    /**
     * Rebuilds RenderData on every frame from the latest geometry, bezel and animation settings;
     * paints nothing until render has first been called.
     */
    @Override protected void  onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimFrameSettings == null) {
            return;
        }

        /* Prep the data context for drawing this view*/
        mRenderData = new RenderData(canvas, mRenderGeom, mScaledBezelBitmap, mAnimFrameSettings);

        /* Pass the drawing commands on over*/
        mPainterForRadarScreen.draw(mRenderData);
    }


    /** Stores the settings for the next animation frame and requests a re-draw */
    public void render(AnimFrameSettings animationFrameSettings) {
        mAnimFrameSettings = animationFrameSettings;
        invalidate();
    }


    /**
     * Returns null until the first onDraw has run.
     */
    public final RenderData mostRecentlyUsedRenderData() { return mRenderData; }


}
