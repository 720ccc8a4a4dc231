/*
 * Tests two things about signing under Robolectric. One is that a debug key is sensed from the
 * certificate swapped in by RadarHost.signWith. The other is that, with the mock-arrivals flag on,
 * only a debug-signed package gets the simulated payload, while a release-signed one still fetches
 * from the fake service.
 */
package com.torritor.lhrradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torritor.lhrradar.arrivals.FetchArrivalsTask;
import com.torritor.lhrradar.arrivals.SimulatedArrivalsPayload;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TestingSettingsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Runs one FetchArrivalsTask, whose callback stores the reply. It pumps the main looper on the
     * wall clock until a reply comes, for 10 s at most, and fails if none does.
     */
    private String fetch() throws InterruptedException {
        final AtomicReference<String> reply = new AtomicReference<>();
        new FetchArrivalsTask(mApp, reply::set).execute();
        assertTrue(RadarHost.runUntil(() -> reply.get() != null));
        return reply.get();
    }

    @Test
    public void debugKeyIsSensedByTheCertificateSubject() throws Exception {
        RadarHost.signWith("debug.der");
        assertTrue(RuntimeAutoSensing.isSignedWithDebugKey(mApp));
        RadarHost.signWith("release.der");
        assertFalse(RuntimeAutoSensing.isSignedWithDebugKey(mApp));
    }

    @Test
    public void mockedArrivalsOnlyInADebugSignedBuild() throws Exception {
        // Sets the private static flag by reflection. The finally block puts it back to false,
        // because static state outlives this test.
        ReflectionHelpers.setStaticField(TestingSettings.class, "mMockArrivals", true);
        // The fake's reply differs from the simulated payload, so the two assertions can tell a
        // real fetch from a mocked one.
        try (FakeArrivalsService service = new FakeArrivalsService("zero arrivals")) {
            RadarHost.signWith("release.der");
            assertEquals("zero arrivals", fetch());
            RadarHost.signWith("debug.der");
            assertEquals(SimulatedArrivalsPayload.SIMULATED_PAYLOAD_STR, fetch());
        } finally {
            ReflectionHelpers.setStaticField(TestingSettings.class, "mMockArrivals", false);
        }
    }
}
