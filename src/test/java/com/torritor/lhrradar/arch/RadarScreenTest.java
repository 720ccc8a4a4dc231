/*
 * Robolectric tests of the radar activity and its view, run with native graphics so drawn pixels
 * can be read back from a bitmap. Each test gets its own FakeArrivalsService, opened before and
 * closed after it. The first test starts the activity, steps it, renders the window and checks
 * colours at points derived from the view's RenderGeom. The second checks that the no-arrivals
 * dialog finishes the activity only once its button is clicked. The third checks that a view drawn
 * before its first tick keeps no render data.
 */
package com.torritor.lhrradar.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import com.torritor.lhrradar.AppConfig;
import com.torritor.lhrradar.FakeArrivalsService;
import com.torritor.lhrradar.RadarHost;
import com.torritor.lhrradar.UserMessages;
import com.torritor.lhrradar.render.RenderData;
import com.torritor.lhrradar.render.RenderGeom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native mode makes Canvas calls rasterise for real, which the getPixel checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarScreenTest {

    private FakeArrivalsService mService;

    @Before
    public void startService() throws Exception {
        mService = new FakeArrivalsService("");
    }

    @After
    public void stopService() {
        mService.close();
    }

    @Test
    public void startShowsTheDialAndWaitingStatus() throws Exception {
        final ActivityRadarScreen activity = RadarHost.start().get();
        // Stepping comes before drawing because, as the last test shows, a view drawn before its
        // first tick holds no render data to inspect.
        RadarHost.runInStep(200);

        final Bitmap window = RadarHost.drawWindow(activity);
        final ViewRadarScreen view = RadarHost.radarView(activity);
        final RenderData renderData = view.mostRecentlyUsedRenderData();
        assertEquals("Waiting for flight info...", renderData.mAnim.mStatusMessage.mText);

        // The radar centre is in view coordinates, so the view's offset in the window is added to
        // turn it into bitmap pixels of the drawn window.
        final int[] origin = new int[2];
        view.getLocationInWindow(origin);
        final RenderGeom geom = view.mRenderGeom;
        final PointF centre = geom.mRadarCentre;
        final int cx = origin[0] + (int) centre.x;
        final int cy = origin[1] + (int) centre.y;

        assertEquals("hub", AppConfig.CENTRE_BOSS_FILL_COL, window.getPixel(cx, cy));
        // Subtracting from y moves up the screen, so this samples the bezel straight above the
        // hub.
        assertEquals("bezel", Color.rgb(150, 150, 150), window.getPixel(cx, cy - (int) geom.scaledSetting(56)));
        // Between the compass numbers 040 and 050
        final int ringOffset = (int) (geom.scaledSetting(49) * Math.sqrt(0.5));
        assertEquals("number ring", AppConfig.NUMBER_RING_FILL_COL, window.getPixel(cx + ringOffset, cy - ringOffset));

        // The status line lies two text sizes below the readout's rule, from the left edge.
        final float baseline = origin[1] + geom.mArrivalsTextGeom.mRuleY + 2 * geom.mArrivalsTextGeom.mTextSize;
        // Counts pixels exactly equal to the text colour in a band one text size tall ending at
        // the baseline, over the left half of the window; antialiased edge pixels do not match, so
        // the threshold of 20 asks only that some text was drawn.
        int statusPixels = 0;
        for (int y = (int) (baseline - geom.mArrivalsTextGeom.mTextSize); y <= baseline; y++) {
            for (int x = 0; x < window.getWidth() / 2; x++) {
                statusPixels += window.getPixel(x, y) == AppConfig.ARR_TEXT_COLOR ? 1 : 0;
            }
        }
        assertTrue("status text drawn", statusPixels > 20);
    }

    @Test
    public void userMessageFinishesTheActivityOnceDismissed() throws Exception {
        final ActivityRadarScreen activity = RadarHost.start().get();

        UserMessages.explainNoArrivalsAndDie(activity);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog alone must not end the activity; finishing waits for the user.
        assertFalse(activity.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is handled on the main looper, so it is idled before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawBeforeTheFirstTickPaintsNothing() throws Exception {
        final ActivityRadarScreen activity = RadarHost.start().get();
        // This view is never attached to the activity's window, so it is measured and laid out by
        // hand at 360 by 560 to give it a size before drawing.
        final ViewRadarScreen view = new ViewRadarScreen(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 560);

        view.draw(new Canvas(Bitmap.createBitmap(360, 560, Bitmap.Config.ARGB_8888)));
        assertNull(view.mostRecentlyUsedRenderData());
    }
}
