/*
 * Tests the compass. A fake accelerometer and magnetometer are added before each start, and the
 * fake service, here with an empty reply, is the one arrivals fetches reach. One pair of sensor
 * events turns the bearing only a little, and repeated pairs bring it to the heading. Pausing
 * removes every sensor listener. With an emulator build fingerprint, no listener is ever
 * registered.
 */
package com.torritor.lhrradar.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.torritor.lhrradar.FakeArrivalsService;
import com.torritor.lhrradar.RadarHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    private FakeArrivalsService mService;
    private ShadowSensorManager mSensors;
    private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor mMagnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    @Before
    public void addSensors() throws Exception {
        mService = new FakeArrivalsService("");
        mSensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        mSensors.addSensor(mAccelerometer);
        mSensors.addSensor(mMagnetometer);
    }

    @After
    public void stopService() {
        mService.close();
    }

    /** A device lying flat, its top towards the given heading */
    private void headTowards(double headingDeg) {
        // Gravity along +z means the device lies flat, face up. The horizontal field (-20 sin h,
        // 20 cos h) points along the top edge at heading 0; for 30° it is (-10, 17.32), with a
        // downward vertical part of -40.
        final double h = Math.toRadians(headingDeg);
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mAccelerometer, new float[]{0f, 0f, 9.81f}).build());
        mSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mMagnetometer,
                new float[]{(float) (-20 * Math.sin(h)), (float) (20 * Math.cos(h)), -40f}).build());
    }

    @Test
    public void sensorsTurnTheCompassTowardsTheHeadingUntilPaused() throws Exception {
        final ActivityController<ActivityRadarScreen> controller = RadarHost.start();
        // The first listener registered is the one receiving magnetometer events.
        assertTrue(mSensors.hasListener(mSensors.getListeners().get(0), mMagnetometer));

        headTowards(30);
        // A single pair of events moves the smoothed bearing only part of the way: between 0.5 and
        // 2 degrees, not 30.
        final float smoothed = RadarHost.frame(controller.get()).mCompassBearingDeg;
        assertTrue("smoothed: " + smoothed, smoothed > 0.5f && smoothed < 2f);
        // A hundred more pairs bring it to within 0.5 degrees of 30.
        for (int i = 0; i < 100; i++) {
            headTowards(30);
        }
        assertEquals(30f, RadarHost.frame(controller.get()).mCompassBearingDeg, 0.5f);

        controller.pause();
        assertTrue(mSensors.getListeners().isEmpty());
    }

    @Test
    public void emulatorTouchesNoSensor() throws Exception {
        final String fingerprint = Build.FINGERPRINT;
        // Build.FINGERPRINT is static and shared with later tests, so the finally block restores
        // it.
        ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", "google/sdk_gphone64_arm64/emu64a:15");
        try {
            RadarHost.start();
            assertTrue(mSensors.getListeners().isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "FINGERPRINT", fingerprint);
        }
    }
}
