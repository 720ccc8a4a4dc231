/*
 * Runs the app for a set time and reports on it every 5 seconds. Each shot runs the looper for one
 * interval and then saves the whole window as a PNG. It then prints, from the latest render data,
 * the status text and alpha, the readout and the number of flights on the dial, any alert dialog
 * still showing, and whether the activity is finishing.
 */
package com.torritor.lhrradar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.torritor.lhrradar.anim.AnimFrameSettings;
import com.torritor.lhrradar.arch.ActivityRadarScreen;
import com.torritor.lhrradar.render.RenderData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric (the host) and runs it in step with the wall clock for
 * -Dlaunch.seconds (70 by default), drawing its window into target/screens/NN.png and printing
 * what a user would read every few seconds. Run by the README's start command, not by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarScreenLauncher {

    private static final long SHOT_INTERVAL_MS = 5000;

    @Test
    public void launch() throws Exception {
        // Long.getLong reads the launch.seconds system property and falls back to 70.
        final long seconds = Long.getLong("launch.seconds", 70);
        final File screens = new File("target/screens");
        // The mkdirs result is ignored, so an existing directory is simply reused.
        screens.mkdirs();

        final ActivityRadarScreen activity = RadarHost.start().get();
        // One shot per whole interval that fits. With 70 seconds, shots 1 to 14 run, since 14 ×
        // 5000 = 70000 ≤ 70000; with 12 seconds, only 2 run.
        for (int shot = 1; shot * SHOT_INTERVAL_MS <= seconds * 1000; shot++) {
            RadarHost.runInStep(SHOT_INTERVAL_MS);
            // %02d names the files 01.png, 02.png and so on, so they sort in order up to 99.
            final File png = new File(screens, String.format("%02d.png", shot));
            try (FileOutputStream out = new FileOutputStream(png)) {
                RadarHost.drawWindow(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.printf("[%3ds] %s%n", shot * SHOT_INTERVAL_MS / 1000, png);
            final RenderData renderData = RadarHost.radarView(activity).mostRecentlyUsedRenderData();
            // The render data is null until the view has drawn once, and then only the file name
            // is printed.
            if (renderData != null) {
                final AnimFrameSettings anim = renderData.mAnim;
                System.out.printf("  status:   %s (alpha %d)%n", anim.mStatusMessage.mText, anim.mStatusMessage.mAlpha);
                // A dash means the frame has no current flight to describe.
                System.out.printf("  readout:  %s%n", anim.mCurrentFlight == null ? "-"
                        : anim.mAirportText + "  " + anim.mFlightNumText);
                System.out.printf("  flights:  %d on the dial%n", anim.getMainSetOfRadarBlobGraphics().size());
            }
            // The latest dialog may be one already dismissed, so it is printed only while it is
            // still showing.
            final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.printf("  dialog:   %s: %s%n", shadowOf(dialog).getTitle(), shadowOf(dialog).getMessage());
            }
            System.out.printf("  finished: %s%n", activity.isFinishing() ? "yes" : "no");
        }
    }
}
