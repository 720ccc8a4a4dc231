/*
 * Runs the whole activity against FakeArrivalsService to test the arrivals feed. A two-flight
 * reply reaches the dial, and one more request arrives after the fetch interval. Each special
 * reply shows a dialog, closes the screen on dismiss, and is never followed by another request. A
 * reply that arrives after the screen is paused shows no dialog and leaves the screen open.
 */
package com.torritor.lhrradar.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.torritor.lhrradar.FakeArrivalsService;
import com.torritor.lhrradar.RadarHost;
import com.torritor.lhrradar.anim.AnimFrameSettings;
import com.torritor.lhrradar.render.FlightBlobGraphics;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ArrivalsFeedTest {

    /**
     * Two arrival records, each ending in ENDOFARRIVAL, with colon-separated fields.
     */
    static final String TWO_FLIGHTS = "BA769:OSLO:OSLO:NORWAY:OSL:2205:6.5:30.6:59.9:10.6ENDOFARRIVAL"
            + "TK1987:ISTANBUL:ISTANBUL:TURKEY:IST:2215:9:106.2:41.0:28.8ENDOFARRIVAL";

    /**
     * Moves the looper's clock on 55 seconds without waiting in real time, which lets any delayed
     * fetch become due.
     */
    private static void waitFetchInterval() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
    }

    @Test
    public void fetchPutsFlightsOnTheScreenAndQueuesTheNext() throws Exception {
        try (FakeArrivalsService service = new FakeArrivalsService(TWO_FLIGHTS)) {
            final ActivityRadarScreen activity = RadarHost.start().get();
            final AnimFrameSettings anim = RadarHost.frameWithFlights(activity, 2);
            final List<FlightBlobGraphics> blobs = anim.getMainSetOfRadarBlobGraphics();
            // The dial lists the Istanbul blob before the Oslo one, the reverse of the order in
            // the reply.
            assertEquals(Arrays.asList('I', 'O'), Arrays.asList(blobs.get(0).mFlight.mLetter, blobs.get(1).mFlight.mLetter));
            // Either flight may be the readout, depending on where the clock falls in the readout
            // period.
            assertTrue(Arrays.asList("OSLO", "ISTANBUL").contains(anim.mAirportText));
            assertEquals(anim.mCurrentFlight.mFlightNumber, anim.mFlightNumText);
            assertEquals("Touch a letter for more info", anim.mStatusMessage.mText);
            assertEquals(1, service.mRequests.get());

            waitFetchInterval();
            // The second request is waited for on the wall clock, since the request itself takes
            // real time.
            assertTrue(RadarHost.runUntil(() -> service.mRequests.get() == 2));
        }
    }

    @Test
    public void specialRepliesExplainCloseAndStopPolling() throws Exception {
        // Each pair is a reply and the dialog message it should cause; the empty reply and
        // "failed" both give the internet message.
        final String[][] cases = {
                {"", "The arrivals service could not be reached. Please check your internet connection and try again."},
                {"failed", "The arrivals service could not be reached. Please check your internet connection and try again."},
                {"zero arrivals", "No flights are due to land at Heathrow in the next few minutes. Please try again later."},
                {"SERVICE WITHDRAWN:Closed for good", "Closed for good"}};
        for (String[] c : cases) {
            try (FakeArrivalsService service = new FakeArrivalsService(c[0])) {
                // Remembers the previous case's dialog so that the wait below notices only a new
                // one.
                final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
                final ActivityRadarScreen activity = RadarHost.start().get();
                assertTrue(RadarHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before));

                final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(c[1], shadowOf(dialog).getMessage());
                // Clicking OK dismisses the dialog, and its dismiss listener finishes the
                // activity.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                RadarHost.runInStep(100);
                assertTrue(c[0], activity.isFinishing());

                // Even after another fetch interval the count stays at 1, so no further request
                // was made.
                waitFetchInterval();
                RadarHost.runInStep(300);
                assertEquals(c[0], 1, service.mRequests.get());
            }
        }
    }

    @Test
    public void replyWhilePausedIsIgnored() throws Exception {
        try (FakeArrivalsService service = new FakeArrivalsService(TWO_FLIGHTS)) {
            final ActivityController<ActivityRadarScreen> controller = RadarHost.start();
            RadarHost.frameWithFlights(controller.get(), 2);
            controller.pause();

            // The reply is changed after the pause. The test still expects the second request to
            // reach the service, but its zero-arrivals answer must show no dialog and must not
            // finish the screen.
            service.mReply = "zero arrivals";
            waitFetchInterval();
            assertTrue(RadarHost.runUntil(() -> service.mRequests.get() == 2));
            RadarHost.runInStep(300);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertFalse(controller.get().isFinishing());
        }
    }
}
