package com.torritor.lhrradar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torritor.lhrradar.anim.AnimFrameSettings;
import com.torritor.lhrradar.arch.ActivityRadarScreen;
import com.torritor.lhrradar.arch.ViewRadarScreen;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Does the host's part for the app under Robolectric, for the launcher and the tests. */
public class RadarHost {

    /** Gives the package the signing certificate kept as certs/NAME in the test resources. */
    public static void signWith(String certName) throws IOException {
        final Application app = RuntimeEnvironment.getApplication();
        // A missing resource gives a null stream, and so a NullPointerException.
        try (InputStream in = RadarHost.class.getResourceAsStream("/certs/" + certName)) {
            // Replaces the package's signatures with this one certificate. Signing code reads
            // whichever is in place at that moment.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .signatures = new Signature[]{new Signature(in.readAllBytes())};
        }
    }

    /** Debug-signs the package, lets MediaPlayer know the media, starts the radar screen and runs its first ticks. */
    public static ActivityController<ActivityRadarScreen> start() throws IOException, InterruptedException {
        signWith("debug.der");
        // An hour long: the shadow's playback events pile up each time a looping sound comes round.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // setup() runs create, start and resume, so the fetch and the frame ticks are already
        // queued.
        final ActivityController<ActivityRadarScreen> controller = Robolectric.buildActivity(ActivityRadarScreen.class).setup();
        runInStep(100);
        return controller;
    }

    /** Runs the main looper in step with the wall clock for the given time. */
    public static void runInStep(long millis) throws InterruptedException {
        final long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        while (true) {
            final long now = System.currentTimeMillis();
            // Moves the paused looper on by the real time that has passed, so posted delays fall
            // due as they would on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (now >= end) {
                return;
            }
            // Steps of at most 20 ms keep the looper close to the wall clock. The last step is
            // shortened to land on the end time.
            Thread.sleep(Math.min(20, end - now));
        }
    }

    /** Runs the main looper in step with the wall clock until the condition holds, for 10 s at most. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 steps of 20 ms give the 10 s limit. A condition that already holds runs no steps.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            runInStep(20);
        }
        return condition.getAsBoolean();
    }

    public static ViewRadarScreen radarView(Activity activity) {
        // setContentView makes the radar view the only child of the content frame.
        return (ViewRadarScreen) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Draws the radar view as a frame would, and gives the settings it drew from. */
    public static AnimFrameSettings frame(Activity activity) {
        final ViewRadarScreen view = radarView(activity);
        // Drawing into a throwaway bitmap makes the view record its render data. The view must be
        // laid out first, as a zero-sized bitmap can't be created.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view.mostRecentlyUsedRenderData().mAnim;
    }

    /** Runs the screen until its frame shows the given number of flights, and gives that frame's settings. */
    public static AnimFrameSettings frameWithFlights(Activity activity, int count) throws InterruptedException {
        // frame() redraws on every check, so the count always comes from a fresh frame.
        assertTrue(runUntil(() -> frame(activity).getMainSetOfRadarBlobGraphics().size() == count));
        return frame(activity);
    }

    /** Draws the activity's whole window, as the user would see it. */
    public static Bitmap drawWindow(Activity activity) {
        final View decor = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
