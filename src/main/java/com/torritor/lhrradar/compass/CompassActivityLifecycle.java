/*
 * Connects compass sensing to the host's pause and resume calls. Each resume builds a fresh
 * CompassListener around a CompassAnimator made from the frame settings and registers it for the
 * accelerometer and the magnetometer. Each pause unregisters that listener and drops it. On an
 * emulator every step is skipped, so the sensor fields stay null.
 */
package com.torritor.lhrradar.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.torritor.lhrradar.RuntimeAutoSensing;
import com.torritor.lhrradar.anim.AnimFrameSettings;
import com.torritor.lhrradar.anim.CompassAnimator;

public class CompassActivityLifecycle {
    private Context mContext = null;

    private SensorManager mSensorManager = null;
    private Sensor mAccelerometer = null;
    private Sensor mMagnetometer = null;
    private CompassListener mCompassListener = null;

    public CompassActivityLifecycle(Context context) {
        mContext = context;

        // Sensor fields are filled only off-emulator; onPause and onResume repeat this check
        // before they touch the manager.
        if (RuntimeAutoSensing.isNotRunningOnEmulator()) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mMagnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

            mCompassListener = null;
        }
    }

//////LIFECYCLE

    public void onPause() {
        if (RuntimeAutoSensing.isNotRunningOnEmulator()) {
            // One call removes the listener from both sensors it was registered for.
            mSensorManager.unregisterListener(mCompassListener);
            mCompassListener = null;
        }
    }

    public void onResume(AnimFrameSettings animFrameSettings) {
        if (RuntimeAutoSensing.isNotRunningOnEmulator()) {
            mCompassListener = new CompassListener(new CompassAnimator(animFrameSettings), mContext);

            // SENSOR_DELAY_UI asks for a rate suited to screen updates; both sensors need to
            // report, because the listener only outputs once it has a reading from each.
            mSensorManager.registerListener(mCompassListener, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(mCompassListener, mMagnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }
}
